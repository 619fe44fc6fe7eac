/*
 * Holds an immutable collateral record: the constructor sets all seven fields, and only getters
 * follow, so a value never changes after it is built.
 */
package me.welretor.model;

/**
 * A collateral file of an exhibitor, as the API returns it; a disabled one is to be removed.
 */
public class Collateral extends BaseModel {

    private String collateralID;
    private String exhibitorUID;
    private String name;
    private String file;
    private String dataURL;
    private String previewImageURL;
    /**
     * This flag stays fixed for the object's life; a record that changes state needs a new
     * instance.
     */
    private boolean disabled;

    /**
     * Arguments are stored as given, with no null checks, so any getter may return null.
     */
    public Collateral(String collateralID, String exhibitorUID, String name, String file, String dataURL, String previewImageURL, boolean disabled) {
        this.collateralID = collateralID;
        this.exhibitorUID = exhibitorUID;
        this.name = name;
        this.file = file;
        this.dataURL = dataURL;
        this.previewImageURL = previewImageURL;
        this.disabled = disabled;
    }

    public String getCollateralID() {
        return collateralID;
    }

    public String getExhibitorUID() {
        return exhibitorUID;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getDataURL() {
        return dataURL;
    }

    public String getPreviewImageURL() {
        return previewImageURL;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
