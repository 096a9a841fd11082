package common;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What a document metadata lookup carries along to its reply handlers: the session the lookup is
 * for and the logger that records it. kind tells the bundles apart (12: metadata client; 0: the
 * device database, which holds the NFC antenna location of each phone by brand and model).
 */
public final class DataBundle {
    public final int kind;
    public final Object session;
    public final Object logger;
    public final boolean flag;
    private final Map<String, Integer> deviceLocations;

    public DataBundle(int kind, Object session, Object logger, boolean flag) {
        this.kind = kind;
        this.session = session;
        this.logger = logger;
        this.flag = flag;
        this.deviceLocations = null;
    }

    /**
     * The device database: CSV lines of brand, model and location index (DeviceNFCLocation) after
     * a header line. It is read as plain text only when the verifier version is empty.
     */
    public DataBundle(InputStream inputStream, String verifierVersion) throws IOException {
        if (verifierVersion.length() != 0) {
            throw new IOException("Encrypted device database");
        }
        this.kind = 0;
        this.session = null;
        this.logger = null;
        this.flag = false;
        this.deviceLocations = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            reader.readLine();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                String[] fields = line.split(",");
                if (fields.length == 3) {
                    deviceLocations.put(fields[0].trim().toUpperCase(Locale.ROOT) + ',' + fields[1].trim().toUpperCase(Locale.ROOT),
                            Integer.parseInt(fields[2].trim()));
                }
            }
        }
    }

    /** The location index of the phone of this brand and model, or null for a phone the database doesn't hold. */
    public Integer deviceLocation(String brand, String model) {
        return deviceLocations.get(brand.toUpperCase(Locale.ROOT) + ',' + model.toUpperCase(Locale.ROOT));
    }
}
