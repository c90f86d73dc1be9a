// Stand-in for the SVGA player's (com.opensource.svgaplayer) parsed animation. The SVGA format is
// not decoded: the entity keeps the file's bytes.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;

    SVGAVideoEntity(byte[] data) {
        this.data = data;
    }
}
