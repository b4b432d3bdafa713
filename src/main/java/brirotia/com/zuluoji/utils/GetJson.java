/*
 * Reads a text asset as UTF-8 into one string and turns JSON text into an instance of a given
 * class with Gson. The two static helpers are independent, but a caller can chain them: read
 * first, then parse.
 */
package brirotia.com.zuluoji.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import com.google.gson.Gson;

public class GetJson {
    public static String getJson(Context mContext,String fileName) {
        StringBuilder buider = new StringBuilder();
        AssetManager mAssetManager=mContext.getAssets();
        try (BufferedReader bufferedReader=new BufferedReader(
                    new InputStreamReader(mAssetManager.open(fileName),"utf-8"))) {
            String line;
            while ((line=bufferedReader.readLine())!=null){
                // readLine drops line terminators, so the lines are joined with no separator
                // between them.
                buider.append(line);
            }
        } catch (IOException e) {
            // On a missing asset or a read error, whatever was read before the failure is
            // returned, which may be an empty string.
            e.printStackTrace();
        }
        return buider.toString();
    }

    public static <T> T JsonToObject(String json, Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
}
