package me.welretor.analytics;

/**
 * What metrics carry about the things that they track.
 */
public class TrackerHelper {

    /** A collateral file as a metric names it. */
    public static class TrackedCollateral {

        private final String name;
        private final String file;
        private final String previewImageUrl;
        private final String collateralId;

        public TrackedCollateral(String name, String file, String previewImageUrl, String collateralId) {
            this.name = name;
            this.file = file;
            this.previewImageUrl = previewImageUrl;
            this.collateralId = collateralId;
        }

        @Override
        public String toString() {
            // This text is what a metric shows for the collateral, because MetricBuilder logs its
            // metadata map as a string. Null fields print "null".
            return "{collateralId=" + collateralId + ", name=" + name + ", file=" + file + ", previewImageUrl=" + previewImageUrl + "}";
        }
    }
}
