package com.talnonix.Resources;

import com.talnonix.configuration.ConfigHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.ImageTransfer;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Image cache keyed by the path relative to the images folder. Cached images are owned here and
 * released only by dispose(), so callers must not dispose them: later calls return the same
 * instance.
 */
public class ImageResources {
	//Buffer para guardar las imagenes cargadas.
	//Se usa en el metodo getImageResource
	private static HashMap<String, Image> m_imageMap = new HashMap<>();

	/**
	 * Recupera una imagen ubicada en la carpeta images como un InputStream y la transforma en un Image.
	 * El metodo si puede usa un buffer interno para evitar cargar la imagen desde el disco cada vez.
	 * Si no encuentra la imagen devuelve una imagen por defecto
	 * @param imgPath
	 * @return Image
	 */
	public static Image getImageResource(String imgPath) {
		//Si la imagen ya se encuentra cargada en memoria la devuelve.
		if (m_imageMap.containsKey(imgPath))
			return m_imageMap.get(imgPath);

		// The fallback image is not cached, so every miss creates a new Image that the caller
		// owns.
		Image image = null;
		//Intentamos cargar la imagen
		try (InputStream inputStream = ImageResources.class
				.getResourceAsStream("/com/talnonix/images/" + imgPath)) {
			//Si existe la cargamos y almacenamos en el buffer.
			if (inputStream != null) {
				// SWT throws SWTException if the data is not a readable image. In that case nothing is
				// cached.
				image = new Image(Display.getDefault(), inputStream);
				m_imageMap.put(imgPath, image);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		//Si no se ha podido cargar (por ejemplo, por que no existe) se crea y muestra una imagen por defecto.
		return image != null ? image : getDefaultImage();
	}

	/**
	 * Carga una imagen de la carpeta images sin usar el buffer interno.
	 * Si la ruta esta vacia o no se encuentra la imagen devuelve una imagen por defecto.
	 * @param imgPath
	 * @return Image
	 */
	public static Image getImageNoCache(String imgPath) {
		
		// Null, empty and whitespace-only paths all get the fallback image.
		if (StringUtils.isBlank(imgPath))
			return getDefaultImage();
		
		//Intentamos cargar la imagen
		try (InputStream inputStream = ImageResources.class
				.getResourceAsStream("/com/talnonix/images/"+imgPath)) {
			//Si no se ha podido cargar (por ejemplo, por que no existe) se crea y muestra una imagen por defecto.
			if (inputStream == null)
				return getDefaultImage();
			// Every call creates a new Image, and the caller must dispose it.
			return new Image(Display.getDefault(),inputStream);
		} catch (IOException e) {
			e.printStackTrace();
			return getDefaultImage();
		}
	
		
	}
	
	/**
	 * Convierte una imagen de un tamaño determinado a otro tamaño.
	 * @param image
	 * @param width
	 * @param heigth
	 * @return Image
	 */
	public static Image getImageResized(Image image,int width,int heigth) {
		// The caller owns the result, and the source image is left as it is. Width and height are
		// applied independently, so the aspect ratio is only kept if the caller passes matching
		// values.
		Image resizedImage = new Image(Display.getDefault(), width, heigth);
		GC componentGC = new GC(resizedImage);
		componentGC.setAntialias(SWT.ON);
		// High interpolation gives smoother scaling than the default.
		componentGC.setInterpolation(SWT.HIGH);
		componentGC.drawImage(image, 0, 0, image.getBounds().width,
				image.getBounds().height, 0, 0, width, heigth);
		componentGC.dispose();
		return resizedImage;
	}
	
	/**
	 * Crea una imagen por defecto en el caso de que la original no se haya encontrado.
	 * Es una simple imagen que muestra un rectangulo rojo.
	 * @return Image
	 */
	private static Image getDefaultImage() {
		// A new 16x16 image is created on each call, and the caller owns it.
		Image image = new Image(Display.getDefault(), 16, 16);
		GC componentGC = new GC(image);
		componentGC.setForeground(ColorResources.buildColor(SWT.COLOR_RED));
		componentGC.drawRectangle(0, 0, 15, 15);
		componentGC.dispose();
		return image;
	}
	
	/**
	 * Crea un Image a partir de un Path. Si el path es nulo o no existe devuelve un optional empty.
	 * @param path
	 * @return Optional<Image>
	 */
	public static Optional<Image> getImage(Path path) {
		// Files.exists is also false when the file cannot be accessed.
		if (path == null || !Files.exists(path))
			return Optional.empty();
		try {
			return Optional.of(new Image(Display.getDefault(),path.toString()));
		} catch (SWTException e) {
			// A file that SWT cannot decode is deleted. Later calls then return empty without
			// trying to decode it again.
			try {
				Files.deleteIfExists(path);
			} catch (IOException e1) {
			   e1.printStackTrace();
			}
			System.err.println("Error al cargar la imagen: " + e.getMessage());
		}
		return Optional.empty();
	}
	
	/**
	 * Captura la imagen del portapapeles del sistema. El formato tiene que ser el que acepta Java(jpg, bmp, etc).
	 * Si la imagen se encuentra en el portapapeles la guarda y crea una portada con el nombre especificado como coverName.jpg
	 * Si no se puede recuperar ninguna imagen devuelve un optional empty.
	 * @param coverName
	 * @return Optional<Image>
	 */
	public static Optional<Image> getCoverFromClipboard(Path coverName) {
		Display display = Display.getDefault();
		Clipboard clipboard = new Clipboard(display);
		// getContents returns null when the clipboard holds no image.
		ImageData imageData = (ImageData) clipboard.getContents(ImageTransfer.getInstance());
		// The clipboard is released right after reading, before any early return.
		clipboard.dispose();
		//Si no se ha conseguido la imagen se termina.
		if (imageData == null) {
			return Optional.empty();
		}
		// The caller owns the returned image. The cover and the thumbnail are both written from it
		// under the same name, in different folders.
		Image image = new Image(display, imageData);
		createCoverFromImage(image, coverName);
		createThumbFromImage(image, coverName);
		return Optional.of(image);
	}
	
	/**
	 * Crea la portada a partir de una imagen que se encuentra como archivo en disco.
	 * La imagen se guarda como archivo jpg y tambien  se crea una miniatura que se
	 * guarda como archivo jpg.
	 * @param fileName
	 * @param coverName
	 * @return Image
	 */
	public static Image getCoverFromFile(String fileName, Path coverName) {
		// SWT throws SWTException if the file is missing or cannot be decoded.
		Image img = new Image(Display.getDefault(), fileName);
		createCoverFromImage(img, coverName);
		createThumbFromImage(img, coverName);
		return img;
	}
	
	/**
	 * Recupera una imagen a traves de una URL.
	 * @param address
	 * @return Image
	 * @throws MalformedURLException
	 */
	public static Image getImageFromUrl(String address) throws MalformedURLException {
		// new URL throws MalformedURLException for a malformed address. When loading fails,
		// JFace's createImage() returns its missing-image placeholder instead of null.
		final ImageDescriptor imgDesc = ImageDescriptor.createFromURL(new URL(address));
		return imgDesc.createImage();
	}
	
	/**
	 * Recupera una inagen del URL indicado, la guarda en disco y la devuelve.
	 * @param address
	 * @param coverName
	 * @return Image
	 * @throws MalformedURLException
	 */
	public static Image getCoverFromUrl(String address, Path coverName) throws MalformedURLException {
		
		Image img = getImageFromUrl(address);
		createCoverFromImage(img, coverName);
		createThumbFromImage(img, coverName);
		return img;
	}
	
	/**
	 * Crea una imagen jpg a pertir de un Image con un tamaño preestablecido.
	 * @param img
	 * @param coverName
	 */
	private static void createCoverFromImage(Image img, Path coverName) {
		// The height is fixed at 1000 and the width follows the source ratio. For example, a
		// 500x750 source gives 1000*500/750 = 666, because integer division truncates.
		int heigth = 1000;
		ImageData imageData = img.getImageData();
		// Multiplying before dividing keeps precision in integer arithmetic.
		int width = (heigth * imageData.width) / imageData.height;
		Image resized = ImageUtils.bestResize(img, width, heigth);
		ImageLoader saver = new ImageLoader();
		saver.data = new ImageData[] { resized.getImageData() };
		// The file is always written as JPEG, whatever extension coverName has. It is resolved
		// against the current database's cover folder.
		saver.save(ConfigHandler.getCurrentDatabaseCoverDir().resolve(coverName).toString(), SWT.IMAGE_JPEG);
		// Only the temporary resized copy is disposed here. The source stays with the caller.
		resized.dispose();
	}
	
	/**
	 * Crea una miniatura de una imagen .jpg.
	 * @param img
	 * @param coverName
	 */
	private static void createThumbFromImage(Image img, Path coverName) {
		// The thumbnail box is fixed at 92 x 139, and the source ratio is not computed here.
		Image resized = ImageUtils.bestResize(img, 92, 139);
		ImageLoader saver = new ImageLoader();
		saver.data = new ImageData[] { resized.getImageData() };
		saver.save(ConfigHandler.getCurrentDatabaseThumbsDir().resolve(coverName).toString(), SWT.IMAGE_JPEG);
		resized.dispose();
	}
	
	/**
	 * Calcula el color prepodenrante de una imagen.
	 * @param image
	 * @return Color
	 */
	public static Color getDominantColor(final Image image) {
        final ImageData imageData = image.getImageData();
        // This is one counter per 24-bit color: 16,777,216 ints, or about 64 MB per call.
        final int[] colorCounts = new int[256 * 256 * 256];

        // Count the occurrence of each color in the image
        for (int y = 0; y < imageData.height; y++) {
            for (int x = 0; x < imageData.width; x++) {
                // The palette maps both indexed and direct pixel values to RGB.
                final RGB color = imageData.palette.getRGB(imageData.getPixel(x, y));
                // The color is packed into a 24-bit index. For example, (255,128,0) becomes
                // 0xFF8000.
                final int index = (color.red << 16) | (color.green << 8) | color.blue;
                colorCounts[index]++;
            }
        }

        // Find the color with the highest occurrence
        int maxCount = 0;
        RGB dominantColor = null;
        for (int i = 0; i < colorCounts.length; i++) {
            // Because the comparison is strict, a tie keeps the color with the lowest packed
            // value.
            if (colorCounts[i] > maxCount) {
                maxCount = colorCounts[i];
                dominantColor = new RGB((i >> 16) & 0xFF, (i >> 8) & 0xFF, i & 0xFF);
            }
        }
        return ColorResources.buildColor(dominantColor.red, dominantColor.green, dominantColor.blue);
    }

	
	/**
	 * Libera los recursos dedicados a las imagenes que estan en memoria.
	 */
	public static void dispose() {
		// After clearing, getImageResource loads images from the resources again.
		m_imageMap.values().forEach(Image::dispose);
		m_imageMap.clear();
	}
}
