// Stand-in for the game's 2D engine (com.orange.*): only what the game calls. It draws nothing.
package com.orange.res;

import android.graphics.BitmapFactory;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Texture regions by name. The XML lists &lt;region name="" file="" tiles=""/&gt;: the image lies
 * beside the XML, and "tiles" (1 when absent) cuts it into equal tiles in a row. Assets are read
 * from the class path, where the APK (and the build) keeps them under /assets.
 */
public class RegionRes {

    private static final Map<String, Region> regions = new HashMap<String, Region>();

    public static class Region {

        private final float tileWidth, tileHeight;
        private final int tileCount;

        Region(float pTileWidth, float pTileHeight, int pTileCount) {
            tileWidth = pTileWidth;
            tileHeight = pTileHeight;
            tileCount = pTileCount;
        }

        public float getTileWidth() { return tileWidth; }
        public float getTileHeight() { return tileHeight; }
        public int getTileCount() { return tileCount; }
    }

    public static void loadTexturesFromAssets(String pXmlPath) {
        String folder = pXmlPath.substring(0, pXmlPath.lastIndexOf('/') + 1);
        try {
            InputStream in = openAsset(pXmlPath);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "region".equals(parser.getName())) {
                    String tiles = parser.getAttributeValue(null, "tiles");
                    int tileCount = tiles == null ? 1 : Integer.parseInt(tiles);
                    BitmapFactory.Options size = new BitmapFactory.Options();
                    size.inJustDecodeBounds = true;
                    InputStream image = openAsset(folder + parser.getAttributeValue(null, "file"));
                    BitmapFactory.decodeStream(image, null, size);
                    image.close();
                    regions.put(parser.getAttributeValue(null, "name"),
                            new Region((float) size.outWidth / tileCount, size.outHeight, tileCount));
                }
            }
            in.close();
        } catch (Exception e) {
            throw new IllegalStateException("cannot load " + pXmlPath, e);
        }
    }

    private static InputStream openAsset(String pPath) {
        InputStream in = RegionRes.class.getResourceAsStream("/assets/" + pPath);
        if (in == null) {
            throw new IllegalArgumentException("no asset " + pPath);
        }
        return in;
    }

    public static Region getRegion(String pName) {
        Region region = regions.get(pName);
        if (region == null) {
            throw new IllegalArgumentException("no texture region " + pName);
        }
        return region;
    }
}
