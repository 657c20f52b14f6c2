/*
 * Maps a source and target class to a Glide ResourceTranscoder, using entries added at runtime and
 * kept in registration order. A lookup where the source is already assignable to the target needs
 * only UnitTranscoder. Otherwise an entry answers when its source covers the requested source and
 * its target fits the requested target. Every method locks the instance, which guards the shared
 * list.
 */
package app.convert;

import apkmanager.stringen.v1.StringDecoder;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

public class ConverterRegistry {

    private final List converters = new ArrayList();

    public synchronized ResourceTranscoder findConverter(Class sourceType, Class targetType) {
        if (targetType.isAssignableFrom(sourceType)) {
            return UnitTranscoder.get();
        }
        for (Object o : converters) {
            ConverterEntry entry = (ConverterEntry) o;
            // The first match in registration order wins. Example: an entry for Bitmap to
            // BitmapDrawable answers a request for Bitmap to Drawable.
            if (entry.matches(sourceType, targetType)) {
                return entry.converter;
            }
        }
        // Thrown when no entry matches; the message includes both requested classes.
        throw new IllegalArgumentException(
            StringDecoder._se_v1("").intern() + sourceType + StringDecoder._se_v1("").intern() + targetType
        );
    }

    public synchronized List findTargetTypes(Class sourceType, Class currentType) {
        List result = new ArrayList();
        if (currentType.isAssignableFrom(sourceType)) {
            result.add(currentType);
            return result;
        }
        for (Object o : converters) {
            ConverterEntry entry = (ConverterEntry) o;
            // Duplicates are skipped, so two entries with the same target type add it only once.
            if (entry.matches(sourceType, currentType) && !result.contains(entry.targetType)) {
                result.add(entry.targetType);
            }
        }
        return result;
    }

    public synchronized void register(Class sourceType, Class targetType, ResourceTranscoder converter) {
        converters.add(new ConverterEntry(sourceType, targetType, converter));
    }

    private static final class ConverterEntry {
        final Class sourceType;
        final Class targetType;
        final ResourceTranscoder converter;

        ConverterEntry(Class sourceType, Class targetType, ResourceTranscoder converter) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.converter = converter;
        }

        public boolean matches(Class sourceType, Class targetType) {
            return this.sourceType.isAssignableFrom(sourceType) && targetType.isAssignableFrom(this.targetType);
        }
    }
}
