package pregnancy.pregnencytipsreloaded.apw.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads the bundled PregnancyData.json asset and returns it as a string. A failure returns null
 * rather than throwing.
 */
public class ServiceHelper {

    private Context mContext;

    public ServiceHelper(Context context) {
        this.mContext = context;

    }

    /**
     * Reads the pregnancy data from the bundled JSON asset.
     *
     * @return the JSON content, or null if it could not be read or was empty
     */
    public String getJsonformatedData(Context context) {
        // Declared outside the try/catch so that it can be closed in the finally block.
        BufferedReader reader = null;

        // Will contain the raw JSON response as a string.
        String pregnancyJsonStr = null;

        try {
            // Read the input stream into a String
            InputStream inputStream = context.getAssets().open("PregnancyData.json");

            StringBuffer buffer = new StringBuffer();
            if (inputStream == null) {
                // Nothing to do.
                return null;
            }
            // Each line gets "\n" appended. An asset holding a single empty line therefore gives
            // length 1 and is returned; only a stream with no lines at all yields null.
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null)
                buffer.append(line + "\n");
            if (buffer.length() == 0) {
                // Stream was empty.  No point in parsing.
                return null;
            }
            pregnancyJsonStr = buffer.toString();

        } catch (IOException e) {
            Log.e("ServiceHelper", "Error ", e);
            return null;
        } finally {
            // The finally block also runs on the early null returns, so the reader is released on
            // every path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    Log.e("ServiceHelper", "Error closing stream", e);
                }
            }
        }

        return pregnancyJsonStr;
    }

    public static String getResponseFromLocalJson(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("PregnancyData.json");

            // The buffer is sized from available() and filled by a single read call. The bytes are
            // then decoded as UTF-8, whatever the platform default is.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            // Callers must handle null, which stands for any IOException while opening or reading
            // the asset.
            return null;
        }
        return json;
    }

}
