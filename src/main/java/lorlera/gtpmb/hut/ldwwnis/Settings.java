package lorlera.gtpmb.hut.ldwwnis;

/**
 * Target type for Gson. Field names must match the JSON keys, and missing keys stay null.
 */
class Settings {
    private String metrica;
    private String appid;
    private String policy;
    private String appodeal;
    private Content content;
    public Content[] bonus;

    public String getMetrica() {
        return metrica;
    }

    public String getAppid() {
        return appid;
    }

    public String getPolicy() {
        return policy;
    }

    public String getAppodeal() {
        return appodeal;
    }


    public Content getContent() {
        return content;
    }

    public Content[] getBonus() {
        return bonus;
    }

    /** The entry at an id of the list: 0 is the main entry, and the bonus entries follow. */
    public Content getEntry(int id) {
        return id == 0 ? content : bonus[id - 1];
    }
}
