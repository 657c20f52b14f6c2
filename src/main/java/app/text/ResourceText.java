package app.text;

import apkmanager.stringen.v1.Hd47efa63;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.UtfEncodingKt;

public abstract class ResourceText {
    private static final boolean propertyEnabled;

    static {
        String property = null;
        try {
            property = System.getProperty(Hd47efa63._se_v1("").intern());
        } catch (SecurityException ignored) {
        }
        propertyEnabled = Hd47efa63._se_v1("").intern().equals(property);
    }

    // Builds the message for a null value at the given check site and throws it.
    private static void reportNull(int index) {
        boolean isStateError = index == 1 || index == 3 || index == 6 || index == 8
                || index == 10 || index == 12 || index == 14;
        String format = isStateError
                ? Hd47efa63._se_v1("").intern()
                : Hd47efa63._se_v1("").intern();
        Object[] args = new Object[isStateError ? 2 : 3];
        String t1 = Hd47efa63._se_v1("").intern();
        if (isStateError) {
            args[0] = t1;
        } else {
            args[0] = Hd47efa63._se_v1("").intern();
        }
        String t2 = Hd47efa63._se_v1("").intern();
        String t3 = Hd47efa63._se_v1("").intern();
        String t4 = Hd47efa63._se_v1("").intern();
        String t5 = Hd47efa63._se_v1("").intern();
        String t6 = Hd47efa63._se_v1("").intern();
        String t7 = Hd47efa63._se_v1("").intern();
        String t8 = Hd47efa63._se_v1("").intern();
        switch (index) {
            case 1:
                args[1] = t2;
                break;
            case 3:
                args[1] = t3;
                break;
            case 6:
                args[1] = t4;
                break;
            case 8:
                args[1] = t5;
                break;
            case 10:
                args[1] = t6;
                break;
            case 12:
                args[1] = t7;
                break;
            case 14:
                args[1] = t8;
                break;
            default:
                args[1] = t1;
                break;
        }
        switch (index) {
            case 1:
            case 3:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
                break;
            case 2:
                args[2] = t3;
                break;
            case 4:
                args[2] = Hd47efa63._se_v1("").intern();
                break;
            case 5:
                args[2] = t4;
                break;
            case 7:
                args[2] = t5;
                break;
            case 9:
                args[2] = t6;
                break;
            case 11:
                args[2] = t7;
                break;
            case 13:
                args[2] = t8;
                break;
            default:
                args[2] = t2;
                break;
        }
        String message = String.format(format, args);
        if (isStateError) {
            throw new IllegalStateException(message);
        }
        throw new IllegalArgumentException(message);
    }

    private static void applyOffset(byte[] data, int offset) {
        if (data == null) {
            reportNull(4);
        }
        int len = data.length;
        int i = 0;
        while (i < len) {
            data[i] = (byte) ((data[i] + offset) & 127);
            i++;
        }
    }

    private static byte[] concatParts(String[] parts) {
        if (parts == null) {
            reportNull(11);
        }
        int totalLen = 0;
        for (String s : parts) {
            totalLen += s.length();
        }
        byte[] out = new byte[totalLen];
        int pos = 0;
        for (String s : parts) {
            int partLen = s.length();
            int i = 0;
            while (i < partLen) {
                out[pos] = (byte) s.charAt(i);
                i++;
                pos++;
            }
        }
        return out;
    }

    private static byte[] unpack(byte[] data) {
        if (data == null) {
            reportNull(13);
        }
        int outLen = (data.length * 7) / 8;
        byte[] out = new byte[outLen];
        int srcPos = 0;
        int bitPos = 0;
        for (int i = 0; i < outLen; i++) {
            int low = (data[srcPos] & 255) >>> bitPos;
            int high = (data[srcPos + 1] & ((1 << (bitPos + 1)) - 1)) << (7 - bitPos);
            out[i] = (byte) (low + high);
            if (bitPos == 6) {
                bitPos = 0;
                srcPos += 2;
            } else {
                bitPos++;
                srcPos++;
            }
        }
        return out;
    }

    private static String[] stripPrefix(String[] parts) {
        if (parts == null) {
            reportNull(9);
        }
        String[] out = (String[]) parts.clone();
        out[0] = out[0].substring(1);
        return out;
    }

    public static byte[] decode(String[] parts) {
        if (parts == null) {
            reportNull(7);
        }
        if (parts.length > 0 && !parts[0].isEmpty()) {
            char prefix = parts[0].charAt(0);
            switch (prefix) {
                case '\u0000':
                    byte[] data = UtfEncodingKt.stringsToBytes(stripPrefix(parts));
                    if (data == null) {
                        reportNull(8);
                    }
                    return data;
                case '\uffff':
                    parts = stripPrefix(parts);
                    break;
            }
        }
        byte[] data2 = concatParts(parts);
        applyOffset(data2, 127);
        return unpack(data2);
    }
}
