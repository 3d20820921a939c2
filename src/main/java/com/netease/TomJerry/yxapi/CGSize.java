/*
 * Holds an integer width and height pair used to size a Yixin share thumbnail.
 */
package com.netease.TomJerry.yxapi;

class CGSize
{
    public int width;
    public int height;
    CGSize(int w, int h)
    {
        width = w;
        height = h;
    }

}
