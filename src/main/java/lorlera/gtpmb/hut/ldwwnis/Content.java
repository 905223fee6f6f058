/*
 * Holds one item's id, logo, title, Russian and English descriptions, download link, type and list
 * of screenshot links. It has only an empty constructor and getters, so every getter returns null
 * until the fields are filled by other means. getScreens returns the array itself rather than a
 * copy, so a caller that changes it changes this object.
 */
package lorlera.gtpmb.hut.ldwwnis;

class Content {

    private String id;//id
    private String logo;//лого
    private String title;
    private String desc_ru;
    private String link;//ссылка для скачивания
    private String desc_en;
    private String type;//тип
    private String[] screens; //список ссылок на скриншоты

    Content() {

    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc_ru() {
        return desc_ru;
    }

    public String getLink() {
        return link;
    }

    public String[] getScreens() {
        return screens;
    }

    public String getDesc_en() {
        return desc_en;
    }

    public String getType() {
        return type;
    }
}
