package com.evveto.mynamerington.Mp3cutter;

/**
 * One file of the cutter's folder, as Savedmusic lists it.
 */
public class Savedlist {
    private String path;
    private String name;
    private boolean flag;

    public Savedlist(String path, String name, boolean flag) {
        this.path = path;
        this.name = name;
        this.flag = flag;
    }

    /**
     * Returns the display name, not the path.
     */
    public String getFileName() {
        return name;
    }
}
