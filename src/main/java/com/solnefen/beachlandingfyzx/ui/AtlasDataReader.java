package com.solnefen.beachlandingfyzx.ui;

import android.content.Context;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.solnefen.beachlandingfyzx.core.Log2;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取图集描述文件，解析出页面和区域信息。
 * 每个页面图片去掉前4个字节后写入应用私有目录，再从那里加载。
 */
public final class AtlasDataReader {
	final Array pages = new Array();
	final Array entries = new Array();

	/**
	 * The pack file holds blocks separated by blank lines. Each block starts with a page file name
	 * followed by format, filter and repeat lines. Then come region names, each followed by
	 * rotate, xy, size, optional split and pad, orig, offset and index lines.
	 */
	public AtlasDataReader(FileHandle packFile, FileHandle imagesDir) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(packFile.read()), 64);
		try {
			AtlasPage page = null;
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().length() == 0)
					page = null;
				else if (page == null) {
					// A line at the start or right after a blank line names a page image.
					FileHandle file = imagesDir.child(line);
					Log2.log("BeachLanding", "TextureAtlasData.imagesDir<<<"+imagesDir.name(), false);
					Log2.log("BeachLanding", "TextureAtlasData.file<<<"+file.name(), false);
					
					
					    InputStream ins = file.read();  
				        byte[] buffer = new byte[1024];  
				        int length = -1;  
				        try {
				        	ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();  
				        	// 跳过页面图片文件的前4个字节
					        if ((length = ins.read(buffer)) != -1) {  
					        	// Only the first read is trimmed, so the 4 bytes removed are the
					        	// first 4 of the file.
					        	bytearrayoutputstream.write(buffer, 4, length-4);  
					        }
					        while ((length = ins.read(buffer)) != -1) {  
					        	bytearrayoutputstream.write(buffer, 0, length);  
					        }  
					        bytearrayoutputstream.close();  
				            ins.close();  
				            // The copy is written under the same name into the app's private files
				            // directory, and the page is loaded from there. Android rejects a file
				            // name containing a path separator.
				            String fname = writeTempFile(line, bytearrayoutputstream.toByteArray());  
				            if (fname!=null && fname.length()>0) {  
				            	file = new FileHandle(new File(RegionAtlas.context.getFilesDir().getAbsolutePath()+"/"+fname));
				            } else {
				            	// 写入失败时停止读取图集，区域不排序
				            	return;
				            }
				        } catch (FileNotFoundException e) {  
				            // On a read error the page stays pointed at the file in imagesDir.
				            e.printStackTrace();  
				        } catch (IOException e) {  
				            e.printStackTrace();  
				        }
					
					
					Format format = Format.valueOf(RegionAtlas.readValue(reader));

					RegionAtlas.readTuple(reader);
					TextureFilter min = TextureFilter.valueOf(RegionAtlas.tokens[0]);
					TextureFilter max = TextureFilter.valueOf(RegionAtlas.tokens[1]);

					String direction = RegionAtlas.readValue(reader);
					TextureWrap uWrap = TextureWrap.ClampToEdge;
					TextureWrap vWrap = TextureWrap.ClampToEdge;
					// Anything other than "x", "y" or "xy" leaves both axes clamped.
					if (direction.equals("x"))
						uWrap = TextureWrap.Repeat;
					else if (direction.equals("y"))
						vWrap = TextureWrap.Repeat;
					else if (direction.equals("xy"))
						uWrap = vWrap = TextureWrap.Repeat;

					// Mipmaps are used only when the min filter is a mipmap filter.
					page = new AtlasPage(file, min.isMipMap(), format, min, max, uWrap, vWrap);
					pages.add(page);
				} else
				{
					boolean rotate = Boolean.valueOf(RegionAtlas.readValue(reader));

					RegionAtlas.readTuple(reader);
					int x = Integer.parseInt(RegionAtlas.tokens[0]);
					int y = Integer.parseInt(RegionAtlas.tokens[1]);

					RegionAtlas.readTuple(reader);
					int width = Integer.parseInt(RegionAtlas.tokens[0]);
					int height = Integer.parseInt(RegionAtlas.tokens[1]);

					AtlasEntry region = new AtlasEntry();
					region.page = page;
					region.x = x;
					region.y = y;
					region.width = width;
					region.height = height;
					region.name = line;
					region.rotated = rotate;

					// Without a split line this tuple is already the orig line; with a split but
					// no pad, the next one is. Either way tokens end up holding orig, which is
					// read below as packedWidth and packedHeight.
					if (RegionAtlas.readTuple(reader) == 4) {
						region.splits = new int[]{Integer.parseInt(RegionAtlas.tokens[0]), Integer.parseInt(RegionAtlas.tokens[1]),
										Integer.parseInt(RegionAtlas.tokens[2]), Integer.parseInt(RegionAtlas.tokens[3])};
						if (RegionAtlas.readTuple(reader) == 4) {
							region.pads = new int[]{Integer.parseInt(RegionAtlas.tokens[0]),Integer.parseInt(RegionAtlas.tokens[1]),
								Integer.parseInt(RegionAtlas.tokens[2]),Integer.parseInt(RegionAtlas.tokens[3])};
									
							RegionAtlas.readTuple(reader);
						}
					}

					region.packedWidth = Integer.parseInt(RegionAtlas.tokens[0]);
					region.packedHeight = Integer.parseInt(RegionAtlas.tokens[1]);

					RegionAtlas.readTuple(reader);
					region.offsetX = Integer.parseInt(RegionAtlas.tokens[0]);
					region.offsetY = Integer.parseInt(RegionAtlas.tokens[1]);

					region.index = Integer.parseInt(RegionAtlas.readValue(reader));

					entries.add(region);
				}
			}
		} catch (Exception ex) {
			// Any parse failure, including a missing line or a bad number, is rethrown naming the
			// pack file.
			throw new GdxRuntimeException("Error reading pack file: " + packFile, ex);
		} finally {
			try {
				reader.close();
			} catch (IOException ignored) {
			}
		}

		// Unindexed regions go last, so findRegion returns indexed matches first.
		entries.sort(RegionAtlas.indexOrder);
	}
	
	/**
     * 将字节数组写入应用私有目录下的文件
     * @param fileName 文件名  
     * @param contents 文件内容字节数组  
     * @return 成功时返回文件名，失败时返回空字符串
     */  
    private static String writeTempFile(String fileName, byte[] contents) {
    	boolean result = true;
        try {
        	// MODE_PRIVATE replaces any existing file of that name, so reloading the atlas
        	// overwrites the earlier copy.
        	FileOutputStream fileouputstream = RegionAtlas.context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
        	fileouputstream.write(contents);
			fileouputstream.close();
        } catch (FileNotFoundException e) { 
        	e.printStackTrace();   
        	result = false;
        }catch (IOException e) {
        	e.printStackTrace();
        	result = false;
        }
        // The empty string on failure makes the caller stop reading the atlas.
        return result?fileName:"";
    }  

}
