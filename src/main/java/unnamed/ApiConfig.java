package unnamed;

/** Server address: a setting, pointing at this machine by default (tests point it elsewhere). */
public class ApiConfig {
    public static String imageBaseUrl = "http://127.0.0.1:8080";
    public static String baseUrl = imageBaseUrl + "/";

    public static void setServer(String imageBaseUrl) {
        ApiConfig.imageBaseUrl = imageBaseUrl;
        ApiConfig.baseUrl = imageBaseUrl + "/";
    }
}
