/*
 * Builds a Comunicator and its Devices from a plant text file. The first line must begin with
 * Constants.START_CODE. The second line holds the communicator's fields, and each later line holds
 * one device, with every field ended by ";". Two importPlant entry points read this same layout:
 * one reads bytes from a FileInputStream, the other opens a content Uri. The communicator line has
 * to be parsed before the device lines, because importDevice picks its column count from
 * com.getType(). Every parse failure surfaces as ImportException.
 */
package com.beltatro.vimarbyphone;

import android.content.Context;
import android.net.Uri;

import com.beltatro.vimarbyphone.exception.ImportException;
import com.beltatro.vimarbyphone.model.Comunicator;
import com.beltatro.vimarbyphone.model.Device;
import com.beltatro.vimarbyphone.model.ModelConstants;
import com.beltatro.vimarbyphone.model.SAIParzialized;
import com.beltatro.vimarbyphone.store.ImageStore;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Objects;

public class Utilities {

    /**
     * Only the length of this array is used, to size the parse. The indexes below are compile-time
     * constants, so this forward reference still yields 0, 1, 2.
     */
    private static final int[] COMUNICATOR_FIELDS = {
            Utilities.COMUNICATOR_NAME,
            Utilities.COMUNICATOR_TYPE,
            Utilities.COMUNICATOR_LANGUAGE
    };
    private static final int COMUNICATOR_NAME = 0;
    private static final int COMUNICATOR_TYPE = 1;
    private static final int COMUNICATOR_LANGUAGE = 2;
    /**
     * Four columns, but the last one is read only for COM_1942 communicators.
     */
    private static final int[] DEVICE_FIELDS = {
            Utilities.DEVICE_NAME,
            Utilities.DEVICE_CODE,
            Utilities.DEVICE_AREA,
            Utilities.DEVICE_1942_CLM_TYPE
    };
    private static final int DEVICE_NAME = 0;
    private static final int DEVICE_CODE = 1;
    private static final int DEVICE_AREA = 2;
    private static final int DEVICE_1942_CLM_TYPE = 3;
    private static final String COMMA = ";";
    private static final String NEWLINE = "\n";

    /**
     * Casts each byte to one char and returns the line with its trailing "\n" kept. At end of
     * stream it returns whatever text was gathered, which is "" when nothing was read, and it
     * never returns null. A read error is printed and the partial text is returned.
     */
    public static String readLine(InputStream in) {

        StringBuffer str = new StringBuffer();
        try {
            int c = 0;
            while ((c = in.read()) != -1) {

                str.append((char) c);
                if ((char) c == Utilities.NEWLINE.toCharArray()[0]) {
                    return str.toString();
                }
            }
        } catch (Exception e) {
            System.err.println(e);
        }
        return str.toString();
    }

    private static boolean checkStart(String str) {
        if (str.startsWith(Constants.START_CODE)) {
            return true;
        }
        return false;
    }

    /**
     * Since readLine gives "" at end of stream, the length test ends the device loop. A blank line
     * comes back as "\n" and is handed to importDevice.
     */
    public static void importPlant(Comunicator com, FileInputStream in) throws ImportException {

        String str;
        if (!checkStart(Utilities.readLine(in))) {
            throw new ImportException();
        }

        str = Utilities.readLine(in);
        // An empty second line leaves com's name, type and language unchanged.
        if (str != null && str.length() > 0) {
            Utilities.importComunicator(com, str);
        }
        while ((str = Utilities.readLine(in)) != null && str.length() > 0) {
            Utilities.importDevice(com, str);
        }
    }

    /**
     * BufferedReader strips line terminators, so blank lines have length 0 and are skipped. Any
     * failure, including an ImportException thrown while parsing, is rethrown as a new
     * ImportException. The stream is closed either way.
     */
    public static void importPlant(Context ctx, Comunicator com, Uri uri) throws ImportException {

        String str = null;
        // requireNonNull turns a null stream into an exception, which the catch converts to
        // ImportException.
        try (InputStream in = ctx.getContentResolver().openInputStream(uri)) {
            final BufferedReader r = new BufferedReader(new InputStreamReader(Objects.requireNonNull(in)));
            // iter counts every physical line, blank ones too, so the communicator must sit on the
            // second line.
            int iter = 0;
            while ((str = r.readLine()) != null) {
                if (iter == 0 && !checkStart(str)) {
                    throw new ImportException();
                } else if (iter == 1 && str.length() > 0) {
                    Utilities.importComunicator(com, str);
                } else if (iter >= 2 && str.length() > 0) {
                    Utilities.importDevice(com, str);
                }
                iter += 1;
            }
        } catch (Exception e) {
            throw new ImportException();
        }
    }

    /**
     * Takes the text before each of the first three ";" in turn. For example, "Home;0;1;" gives
     * name "Home", type 0 and language 1. With fewer than three ";" it throws before anything is
     * set. The name is set before the numbers are parsed, so a bad number still leaves the new
     * name on com.
     */
    private static void importComunicator(Comunicator com, String str) throws ImportException {

        int[] fields = Utilities.COMUNICATOR_FIELDS;
        int fieldsNumber = fields.length;
        String[] values = new String[fieldsNumber];
        for (int i = 0; i < fieldsNumber; i++) {
            //Il problema è quando si arriva alla fine e quindi mi viene restituito -1

            int k = str.indexOf(";");
            if (k != -1) {
                String s = str.substring(0, k);
                str = str.substring(k + 1);
                values[i] = s;
            } else {
                throw new ImportException();
            }
        }
        com.setName(values[COMUNICATOR_NAME]);
        try {

            com.setType(Short.parseShort(values[COMUNICATOR_TYPE]));
            com.setLanguage(Short
                    .parseShort(values[COMUNICATOR_LANGUAGE]));
        } catch (Exception e) {

            throw new ImportException();
        }
    }

    /**
     * Example: "Lamp;A1;2;" on a communicator that is not COM_1942 gives name "Lamp", code "A1"
     * and area 2.
     */
    private static void importDevice(Comunicator com, String str) throws ImportException {
        boolean scanClm = false;
        int fieldsCount = 0;

        // communicator type 0 carries the extra CLM column
        if (com.getType() == ModelConstants.COM_1942) {
            fieldsCount = DEVICE_FIELDS.length;
            scanClm = true;
        } else {
            fieldsCount = DEVICE_FIELDS.length - 1;
            scanClm = false;
        }
        String[] values = new String[fieldsCount];

        for (int i = 0; i < fieldsCount; i++) {
            int k = str.indexOf(";");
            if (k != -1) {
                String s = str.substring(0, k);
                str = str.substring(k + 1);
                values[i] = s;
            } else {
                // Only the fourth column may be missing. A missing ";" in an earlier column still
                // throws.
                if (scanClm && i == DEVICE_1942_CLM_TYPE) {
                    // missing CLM column: treat as not CLM
                    values[DEVICE_1942_CLM_TYPE] = String
                            .valueOf(0);
                } else {
                    throw new ImportException();
                }
            }
        }
        Device d = new Device();
        d.setName(values[DEVICE_NAME]);
        d.setCode(values[DEVICE_CODE]);
        try {
            short area = Short.parseShort(values[DEVICE_AREA]);
            int clm = 0;
            if (scanClm) {
                clm = Integer.parseInt(values[DEVICE_1942_CLM_TYPE]);
            }
            // Only a COM_1942 device in area CONFORT whose CLM value equals
            // COMFORT_TYPE_1942_TOUCH is remapped. Every other combination keeps the parsed area.
            if (scanClm && area == ModelConstants.CONFORT && clm == ModelConstants.COMFORT_TYPE_1942_TOUCH) {
                d.setArea(ModelConstants.CONFORT_NEW);
            } else {
                d.setArea(area);
            }
            // Must follow setArea, because the default image is chosen from the final area.
            d.setImageName(ImageStore.getDefaultImage(d.getArea()));

        } catch (Exception e) {
            // A bad area or CLM number, or any failure in getDefaultImage, ends here, and nothing
            // is added to com.
            throw new ImportException();
        }
        // A SAI device of types 0 and 4 is the SAIParzialized that the device editor makes.
        if (d.isSAI() && (com.getType() == ModelConstants.COM_1942 || com.getType() == ModelConstants.COM_1706)) {
            // The wrapper's limit is MAX_PARZIALIZATION for COM_1942 and MAX_GROUPS_1706 for
            // COM_1706.
            d = new SAIParzialized(com.getType() == ModelConstants.COM_1942 ? ModelConstants.MAX_PARZIALIZATION : ModelConstants.MAX_GROUPS_1706, d, false);
        }
        // Reached only after every column parsed; called once per device line, in file order.
        com.addDevice(d);
    }

}
