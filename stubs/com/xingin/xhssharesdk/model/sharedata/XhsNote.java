// Stand-in for the Xiaohongshu share SDK (not served): a note to post.
package com.xingin.xhssharesdk.model.sharedata;

public class XhsNote {
    private String title;
    private String content;
    private XhsImageInfo imageInfo;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public XhsImageInfo getImageInfo() { return imageInfo; }

    public void setImageInfo(XhsImageInfo imageInfo) { this.imageInfo = imageInfo; }
}
