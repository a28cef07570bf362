/*
 * Holds a style's fields behind plain getters and setters, with no checks and no defaults beyond
 * Java's. The nested ContentBean is Serializable too, so a style and its content can be written
 * out together, as happens when the Parcelable display bean carries it.
 */
package com.jalvetec.video.module.entity.net;

import java.io.Serializable;

/**
 * A style of a display board, as the style list serves it: its name and icon, and in content
 * the picture, font colour and font that the board takes on.
 */
public class IllustrateStyleBean implements Serializable {

    private String id;
    private String title;
    private String icon;
    /**
     * Defaults to false. In bean style, the getter is named isSelected and the setter setSelected.
     */
    private boolean isSelected;
    /**
     * Null until set, so callers that read the picture or font must check it.
     */
    private ContentBean content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean implements Serializable {
        private String url;
        /**
         * An int, so it reads 0 until set.
         */
        private int imageType;
        /**
         * Kept as text; nothing here parses or checks the colour.
         */
        private String fontColor;
        private String fontStyle;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getFontColor() {
            return fontColor;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public String getFontStyle() {
            return fontStyle;
        }

        public void setFontStyle(String fontStyle) {
            this.fontStyle = fontStyle;
        }
    }
}
