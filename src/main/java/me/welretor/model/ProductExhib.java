/*
 * Holds an exhibitor product as set in the constructor; only getters follow, so no field is
 * reassigned after construction.
 */
package me.welretor.model;

import java.util.List;

/**
 * A product of an exhibitor, as the API returns it; a disabled one is to be removed.
 */
public class ProductExhib extends BaseModel {

    private String productID;
    private String exhibitorUID;
    private String name;
    private String description;
    private List<String> images;
    private boolean disabled;

    public ProductExhib(String productID, String exhibitorUID, String name, String description, List<String> images, boolean disabled) {
        this.productID = productID;
        this.exhibitorUID = exhibitorUID;
        this.name = name;
        this.description = description;
        // The list is kept by reference, not copied, so later changes the caller makes to it show
        // through getImages.
        this.images = images;
        this.disabled = disabled;
    }

    public String getProductID() {
        return productID;
    }

    public String getExhibitorUID() {
        return exhibitorUID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this product.
     */
    public List<String> getImages() {
        return images;
    }

    public boolean isDisabled() {
        return disabled;
    }
}
