// Stand-in for the app backend's Gson factory (not served): the Gson that parses the backend's replies.
package common.json.gson.factory;

import com.google.gson.Gson;

public class GsonFactory {

    public static Gson create() {
        return new Gson();
    }
}
