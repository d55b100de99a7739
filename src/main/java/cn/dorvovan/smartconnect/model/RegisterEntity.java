package cn.dorvovan.smartconnect.model;

/**
 * Register request of the JSON (V2) form. A client ID never set stays null and Gson leaves it out.
 */
public class RegisterEntity {
    private String clientID;

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }
}
