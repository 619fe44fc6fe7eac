package me.welretor.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

import me.welretor.util.DDLog;

/**
 * Builds one analytics metric: its type, identifier and metadata. Analytics is an outside
 * service, so track() writes the metric to the log.
 */
public class MetricBuilder {

    public static final String TAG = "Metric";

    private String mMetricType;
    private String mIdentifier;
    /**
     * Insertion order keeps the logged metadata in the order it was added. A repeated key keeps
     * its first place and takes the last value.
     */
    private final Map<String, Object> mMetadata = new LinkedHashMap<>();

    /**
     * A builder is for one metric. Reusing it carries over earlier metadata.
     */
    public static MetricBuilder create() {
        return new MetricBuilder();
    }

    public MetricBuilder setMetricType(String metricType) {
        mMetricType = metricType;
        return this;
    }

    public MetricBuilder setIdentifier(String identifier) {
        mIdentifier = identifier;
        return this;
    }

    public MetricBuilder addMetadata(String key, Object value) {
        mMetadata.put(key, value);
        return this;
    }

    public void track() {
        // Logs one line, e.g. "join room42 {count=3}". A type or identifier that was never set
        // prints as "null".
        DDLog.i(TAG, mMetricType + " " + mIdentifier + " " + mMetadata);
    }
}
