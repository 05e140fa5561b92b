/*
 * Serializable wallpaper record whose file name and download link are derived from its screenshot
 * link by removing every "_S".
 */
package com.solbelor.rpc.wallpaper.model;

import java.io.Serializable;

public class WallPaper implements Serializable {
	private static final long serialVersionUID = -8925685052053158359L;
	public int serverID;
    public String fileName;
    public String screenshotLink;
    public String downloadFileLink;

    public static void generateContent(WallPaper wall) {
        int index = wall.screenshotLink.lastIndexOf('/');
        // Without a slash, both derived fields stay unchanged; for example "x/pic_S.jpg" gives
        // fileName "pic.jpg".
        if (index != -1) {
            wall.fileName = wall.screenshotLink.substring(index + 1);
            wall.fileName = wall.fileName.replace("_S", "");
            wall.downloadFileLink = wall.screenshotLink.replace("_S", "");
        }
    }
}
