package com.talnonix.Reports.expressions;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sf.dynamicreports.report.base.expression.AbstractSimpleExpression;
import net.sf.dynamicreports.report.definition.ReportParameters;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Display;

/**
 * Report expression that yields the cover for the row's "id" as an in-memory JPEG stream, scaled
 * for printing.
 */
public class CoverExpression extends AbstractSimpleExpression<InputStream> {

    private static final long serialVersionUID = 1L;
    
    private int width;   
    private int height; 
    
    public CoverExpression(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public InputStream evaluate(ReportParameters reportParameters) {
        // "id" must be a non-null Long. The name is zero-padded to six digits, so 42 becomes
        // "000042.jpg"; longer ids are used as they are.
        long id = (Long) reportParameters.getValue("id");
        String fileName = StringUtils.leftPad(String.valueOf(id), 6, '0') + ".jpg";

        File coverFile = ConfigHandler.getCurrentDatabaseCoverDir().resolve(fileName).toFile();

        // Opening the file here turns a missing cover into an IOException, and SWT throws
        // SWTException for a file it can't decode; both switch to the bundled no-cover image.
        try (FileInputStream fis = new FileInputStream(coverFile)) {
            ImageData imageData = loadImageData(coverFile);
            Image scaledImage = getScaledImage(imageData);
            return saveImageToInputStream(scaledImage);      

        } catch (IOException | SWTException e) {
            // Si el archivo de cover no se encuentra, usar la imagen no_cover por defecto
            Image noCoverImage = ImageResources.getImageResource("noCover.jpg");
            // The fallback is scaled to exactly width x height, not to the enlarged size used for
            // real covers.
            Image scaledImage = resizeImage(noCoverImage.getImageData(), width, height);
            return saveImageToInputStream(scaledImage);
        }        
    }
    
    private ImageData loadImageData(File coverFile) throws IOException {
        // Cargar la imagen usando SWT a partir de la ruta del fichero
        ImageLoader loader = new ImageLoader();
        // Only the first frame of the file is used.
        return loader.load(coverFile.getAbsolutePath())[0];
    }
    
    /**
     * The intermediate image is disposed here; the caller owns the scaled image it returns.
     */
    private Image resizeImage(ImageData imageData, int width, int height) { 
        Image image = new Image(Display.getDefault(), imageData);
        Image imageScaled = ImageResources.getImageResized(image, width, height);
        image.dispose();
        return imageScaled;
    }
    
    /**
     * With cs fixed at 50, covers come out at 1.5 times the configured size. For example, 100x150
     * becomes 150x225, and the cast truncates 151.5 to 151.
     */
    private Image getScaledImage(ImageData imageData) { 
        int cs = 50;
        switch (cs) {
        case 100:
            return new Image(Display.getDefault(), imageData);
        case 50:
            return resizeImage(imageData, (int)(width * 1.5), (int)(height * 1.5));
        default:
            return resizeImage(imageData, width, height);
        }
        
    }
    
    /**
     * The image passed in is disposed, so callers must not use it afterwards.
     */
    private InputStream saveImageToInputStream(Image image) {
        // Guardar la imagen escalada en memoria para pasarla a compile
        ImageLoader imageLoader = new ImageLoader();
        imageLoader.data = new ImageData[] { image.getImageData() };
        
        // noinspection resource
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageLoader.save(outputStream, SWT.IMAGE_JPEG);
        image.dispose();

        // Devolver la imagen como un InputStream
        return new ByteArrayInputStream(outputStream.toByteArray());
    }
}
