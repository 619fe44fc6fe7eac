package me.welretor.api.model.v2.channels;

import me.welretor.model.BaseModel;

/**
 * The content of a chat message.
 */
public class Data extends BaseModel {

    /**
     * parseMessages stores this text in the body column.
     */
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
