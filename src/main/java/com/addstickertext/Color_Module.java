package com.addstickertext;

/**
 * One sticker in a sticker row: the asset folder (ending in "/") and the file name inside it.
 */
public class Color_Module {
    private String dirName;
    private String fileName;

    public Color_Module(String dirName, String fileName) {
        this.dirName = dirName;
        this.fileName = fileName;
    }

    public String getDirName() {
        return dirName;
    }

    public String getFileName() {
        return fileName;
    }
}
