/*
 * Gathers static file helpers for sizing and deleting trees, streaming bytes to files, mapping
 * URLs to file names and mapping content URIs to files, plus instance methods that read and write
 * UTF-8 text. Failures are printed and swallowed, so callers see an empty string, a null file or a
 * missing target rather than an exception.
 */
package com.eldero.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件工具: 目录大小、删除、图片保存、文本缓存读写、uri转文件
 */
public class FileUtil {

	/**
	 * 目录(或文件)大小, 单位MB
	 */
	public static double getDirSize(File file) {
		if (file == null || !file.exists()) {
			return 0.0;
		}
		if (file.isDirectory()) {
			double size = 0;
			// listFiles returns null when the directory cannot be read, which counts as empty.
			File[] children = file.listFiles();
			if (children != null) {
				for (File f : children) {
					size += getDirSize(f);
				}
			}
			return size;
		}
		// Converts bytes to megabytes; for example, 3,145,728 bytes gives 3.0.
		return (double) file.length() / 1024 / 1024;
	}

	/**
	 * 删除文件或目录(含其内容)
	 */
	public static void delFile(String path) {
		if (path == null) {
			return;
		}
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		if (!file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File f : children) {
					// Children are deleted first because File.delete cannot remove a directory
					// that still has entries.
					deleteFile(f);
				}
			}
		}
		file.delete();
	}

	/**
	 * 把输入流保存为dir下的name文件
	 */
	public static void savePic(InputStream is, String dir, String name) {
		FileOutputStream fos = null;
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			fos = new FileOutputStream(new File(folder, name));
			byte[] buffer = new byte[4096];
			int len;
			// Copies in 4 KB chunks until read returns -1 at the end of the stream.
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (fos != null) {
				// A non-null stream means the target file was created, so the partial file is
				// deleted.
				new File(dir, name).delete();
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					// Closes the caller's stream too, so the caller must not reuse it.
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 下载网络图片保存为dir下的name文件
	 */
	public static void savePic(String url, String dir, String name) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Timeouts are in milliseconds: 6 s to connect and 15 s between reads.
			conn.setConnectTimeout(6000);
			conn.setReadTimeout(15000);
			savePic(conn.getInputStream(), dir, name);
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把url转成可作文件名的字符串
	 */
	public static String changeUrltoPath(String url) {
		if (url == null) {
			return "";
		}
		return url.replaceAll("[^0-9a-zA-Z._-]", "_");
	}

	/**
	 * 把选取得到的uri转为文件
	 */
	public static File changeTheUri2File(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			// File URIs need no lookup.
			return new File(uri.getPath());
		}
		String path = null;
		Cursor cursor = null;
		try {
			// Content URIs are resolved through the DATA column of the provider's row.
			cursor = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		if (path == null) {
			// Falls back to the URI's own path when the query gives nothing.
			path = uri.getPath();
		}
		return path == null ? null : new File(path);
	}

	/**
	 * 复制文件
	 */
	public static void copyFile(File source, File target) {
		FileInputStream in = null;
		FileOutputStream out = null;
		try {
			File parent = target.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			in = new FileInputStream(source);
			out = new FileOutputStream(target);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				target.delete();
			}
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取文本文件, 不存在或出错时返回空串
	 */
	public String readTxtFile(String path) {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = null;
		try {
			File file = new File(path);
			if (!file.exists()) {
				return "";
			}
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets a trailing newline, so a non-empty file always comes back ending
				// with one, and CRLF endings become LF.
				sb.append(line).append("\n");
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * 把文本保存为dir下的name文件
	 */
	public void saveTxtFile(String content, String dir, String name) {
		OutputStreamWriter writer = null;
		try {
			File folder = new File(dir);
			if (!folder.exists()) {
				folder.mkdirs();
			}
			writer = new OutputStreamWriter(new FileOutputStream(new File(folder, name)), "UTF-8");
			// Overwrites any existing file, and null content yields an empty file.
			writer.write(content == null ? "" : content);
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
