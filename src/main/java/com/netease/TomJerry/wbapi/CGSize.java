/*
 * Mutable integer width and height pair used for size calculations.
 */
package com.netease.TomJerry.wbapi;

class CGSize {
    public int width;
    public int height;

    CGSize(int w, int h) {
        this.width = w;
        this.height = h;
    }
}
