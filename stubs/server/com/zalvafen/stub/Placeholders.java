package com.zalvafen.stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * The server's pictures and files: a solid placeholder picture whose colour follows its name, and
 * a file of bytes made from its name, of the size its name ends with (such as app-2.0-300k.apk) or
 * 64 KB.
 */
class Placeholders {

	static byte[] png(String path) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
		g.fillRect(0, 0, 160, 90);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	static byte[] file(String path) {
		int size = 64 * 1024;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("-(\\d+)k\\.[a-z0-9]+$").matcher(path);
		if (m.find()) {
			size = Integer.parseInt(m.group(1)) * 1024;
		}
		byte[] seed = path.getBytes(StandardCharsets.UTF_8);
		byte[] body = new byte[size];
		for (int i = 0; i < size; i++) {
			body[i] = (byte) (seed[i % seed.length] + i / seed.length);
		}
		return body;
	}
}
