/*
 * Reads a wave XML asset into WaveData with a pull parser that walks a fixed layout by position
 * and never checks element names. readWaves reads the wave count and one block per wave, and
 * readEntries reads each entry's kind, range flag and nine fields. An error is printed and leaves
 * WaveData partly filled; the stream is always closed.
 */
package com.solnefen.beachlandingfyzx.wave;

import android.content.Context;

import com.solnefen.beachlandingfyzx.core.Log2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class WaveXmlParser {
	/**
	 * Moves to the next start tag, takes its trimmed text and steps to the end tag; it expects one
	 * text child and no nested elements.
	 */
	private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		String result = "";
		parser.next();
		result = parser.getText().trim();
		parser.nextTag();
		return result;
	}

	public static void loadWaves(Context context, WaveData waveData, String waveName) {
		Log2.debug("TAG", "xml文档的名字=" + waveName);
		InputStream xmlStream = null;
		XmlPullParser waveParser = null;
		XmlPullParserFactory factory = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			waveParser = factory.newPullParser();
			xmlStream = context.getAssets().open(waveName);
			waveParser.setInput(xmlStream, "UTF-8");
			waveParser.nextTag();
			readWaves(waveParser, waveData);
			waveParser.nextTag();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (xmlStream != null) {
				try {
					xmlStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * The wave count comes from the first child's text, and the waves are stored under "1" up to
	 * the count.
	 */
	private static void readWaves(XmlPullParser waveParser, WaveData waveData) throws IOException, XmlPullParserException {
		waveParser.nextTag();
		waveParser.nextTag();
		waveParser.next();
		int waveCount = Integer.valueOf(waveParser.getText().trim()).intValue();
		
		waveData.setWaveCount(waveCount);
		waveParser.nextTag();
		HashMap waves = waveData.getWaves();
		
		for (int i = 1; i <= waveCount; i++){
        	Log2.debug("TAG", "=======>解析到" + i + "波======>");
        	HashMap wave = new HashMap();
        	waves.put(String.valueOf(i), wave);
        	readEntries(waveParser, wave);
        	waveParser.nextTag();
        }
	}

	/**
	 * Per enemy, the element's first attribute is the kind; a repeated kind replaces the earlier
	 * entry.
	 */
	private static void readEntries(XmlPullParser waveParser, HashMap wave) throws IOException, XmlPullParserException {
		waveParser.nextTag();
		waveParser.nextTag();
		waveParser.next();
		int enemyCount = Integer.valueOf(waveParser.getText().trim()).intValue();
		waveParser.nextTag();
		
        for (int i = 0; i < enemyCount; i++) {
        	waveParser.nextTag();
        	String kind = waveParser.getAttributeValue(0);
            WaveConfig config = new WaveConfig();
            ArrayList fields = new ArrayList();
            config.values = fields;
            wave.put(kind, config);
            waveParser.nextTag();

            waveParser.next();
            String rangeStr = waveParser.getText();
            // Untrimmed, so whitespace around "true" yields false.
            config.rangeLarge = Boolean.valueOf(rangeStr);

            Log2.debug("TAG", "===XMLParser===isRangleLarge=" + config.rangeLarge);
            
            waveParser.nextTag();

            for (int j = 0; j < 9; j++) {
				// the eighth field holds a counted list of four-value coordinate groups
				if (j == 7) {
					waveParser.nextTag();
					waveParser.next();
					// Untrimmed, so surrounding whitespace fails the parse. Two groups become
					// "2,a,b,c,d,e,f,g,h".
					int coordCount = Integer.valueOf(waveParser.getText()).intValue();
					String arr = String.valueOf(coordCount);
					waveParser.nextTag();
					for (int k = 0; k < coordCount; k++) {
						waveParser.nextTag();
						for (int l = 0; l < 4; l++) {
							String txt = readText(waveParser);
							arr += "," + txt;
						}
						waveParser.nextTag();
					}
					fields.add(arr);
				} else {
					fields.add(readText(waveParser));
				}
			}
            
            waveParser.nextTag();
        }
	}
}
