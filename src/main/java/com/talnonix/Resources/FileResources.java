/*
 * File helpers: scanning folders for movie files by the configured extensions, splitting names,
 * locating a relative path under the file system roots or USB drives and opening it with the
 * system's associated program, zipping, counting files and deleting. Playback tries local roots,
 * then removable devices, then the name as given, and shows an error dialog when nothing exists.
 */
package com.talnonix.Resources;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.ErrorDialog;
import com.talnonix.i18n.I18Manager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileSystems;
import java.nio.file.FileVisitOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.samuelcampos.usbdrivedetector.USBDeviceDetectorManager;
import net.samuelcampos.usbdrivedetector.USBStorageDevice;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.program.Program;

public class FileResources {

	/**
	 * I/O errors are printed and whatever was collected is returned, so an unreadable folder and
	 * an empty one can both give an empty list.
	 */
	public static ArrayList<String> scanDirectoryForFiles(String directoryName, boolean includeInnerFolder) {
		ArrayList<String> itemsList = new ArrayList<String>();

		// With extensions mp4 and avi the glob becomes "*.{mp4,avi}", and the brace group matches
		// any one of them.
		String movieFiles = "*." + "{" + StringUtils.join(ConfigHandler.getMovieExtensionsAllowed(), ',') + "}";

		if (!includeInnerFolder) {
			Path dir = Paths.get(directoryName);

			try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir, movieFiles)) {
				for (Path file : ds) {
					String filePath = file.normalize().toString();
					itemsList.add(filePath);
				}
			} catch (IOException e) {
				System.err.println(e);
			}
		} else {

			final PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:**/" + movieFiles);

			try {
				Files.walkFileTree(Paths.get(directoryName), new SimpleFileVisitor<Path>() {

					@Override
					public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
						if (matcher.matches(file)) {
							String filePath = file.normalize().toString();
							itemsList.add(filePath);
						}
						return FileVisitResult.CONTINUE;
					}

					@Override
					public FileVisitResult visitFileFailed(Path file, IOException e) throws IOException {
						// An entry that cannot be opened is skipped instead of ending the walk;
						// for a file, SKIP_SUBTREE acts like CONTINUE.
						return FileVisitResult.SKIP_SUBTREE;
					}
				});
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return itemsList;
	}

	public static String extractBaseName(String fileName) {
		return FilenameUtils.getBaseName(fileName);
	}

	/**
	 * For "C:\movies\a.avi" this returns "movies\a.avi", dropping the drive prefix; UNC names are
	 * returned unchanged.
	 */
	public static String extractPathNoPrefix(String fileName) {
		if (FileResources.isNetWorkDrive(fileName)) {
			return fileName;
		} else {
			return FilenameUtils.getPath(fileName) + FilenameUtils.getName(fileName);
		}
	}

	public static String getExtension(String file) {
		// Only the text after the last dot counts, so "a.tar.gz" gives "gz" and a name without a
		// dot gives "".
		int ultimoPunto = file.lastIndexOf(".");
		if (ultimoPunto != -1) {
			return file.substring(ultimoPunto + 1);
		} else {
			return "";
		}
	}

	public static boolean isNetWorkDrive(String fileName) {
		// Only a prefix holding two backslashes, as in "\\server\share\x", counts as a network
		// drive.
		return FilenameUtils.getPrefix(fileName).contains("\\\\");
	}

	/**
	 * Ejecuta un fichero de video. Los ficheros pueden estar en fuente USB o en discos seguros locales.
	 */
	public static void executeVideoFile(String fileName) {
		// A blank name is reported at once instead of being searched for.
		if (fileName.isBlank()) {
			showErrorFileCantBePlayed();
			return;
		}

		// Fichero local en alguna de las raíces del sistema de ficheros.
		if (playLocalVideoFile(fileName))
			return;

		// Fichero en dipositivo usb.
		if (playUsbVideoFile(fileName))
			return;

		// Fichero fuera de las locaciones predeterminadas.
		playDefaultVideoFile(fileName);
	}

	/**
	 * Localiza y reproduce un arhivo en alguna de las raíces del sistema de ficheros.
	 */
	private static boolean playLocalVideoFile(String fileName) {
		// The first root under which the relative name exists wins, in listRoots order, even if
		// other roots hold the same path.
		File[] drives = File.listRoots();

		if (drives != null && drives.length > 0) {
			for (File aDrive : drives) {
				File completeFileName = new File(aDrive, fileName);
				if (completeFileName.exists()) {
					playDefaultVideoFile(completeFileName.getPath());
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Localiza y reproduce un arhivo en cualquier dispositivo USB.
	 */
	private static boolean playUsbVideoFile(String fileName) {
		USBDeviceDetectorManager driveDetector = new USBDeviceDetectorManager();
		for (USBStorageDevice usb : driveDetector.getRemovableDevices()) {
			File completeFileName = new File(usb.getRootDirectory(), fileName);
			if (completeFileName.exists()) {
				playDefaultVideoFile(completeFileName.getPath());
				return true;
			}
		}
		return false;
	}

	/**
	 * Ejecuta un fichero acompañado de la ruta completa
	 */
	private static void playDefaultVideoFile(String fileName) {
		// Reached with a full path found above or, as the last fallback, with the name exactly as
		// given, which resolves against the working directory when relative.
		if (new File(fileName).exists()) {
			// Opens the file with the operating system's associated application; the returned
			// boolean is ignored, so a failed launch shows no dialog.
			Program.launch(fileName);
		} else {
			showErrorFileCantBePlayed();
		}
	}

	// Mensaje de error cuando el fichero no se puede reproducir.
	private static void showErrorFileCantBePlayed() {
		String title = I18Manager.getString("text.play_file_error");
		String msg = I18Manager.getString("message.play_file_error");
		new ErrorDialog(title, msg).open();
	}

	/**
	 * Writes a single entry named after the source's bare file name, copying in 1 KB blocks; an
	 * existing destination file is overwritten.
	 */
	public static void compressToZip(String sourceFilePath, String destinationZipFilePath) throws IOException {
		try (FileInputStream fis = new FileInputStream(sourceFilePath); FileOutputStream fos = new FileOutputStream(destinationZipFilePath); ZipOutputStream zipOut = new ZipOutputStream(fos)) {

			File fileToZip = new File(sourceFilePath);
			ZipEntry zipEntry = new ZipEntry(fileToZip.getName());
			zipOut.putNextEntry(zipEntry);

			byte[] bytes = new byte[1024];
			int length;
			while ((length = fis.read(bytes)) >= 0) {
				zipOut.write(bytes, 0, length);
			}

			zipOut.closeEntry();
		}
	}

	/**
	 * Entry names are relative to the source folder, so a file at sub/a.txt inside it is stored
	 * under that relative name; empty folders get no entry.
	 */
	public static void zipDirectory(String sourceDirPath, String destinationZipFilePath) throws IOException {
		Path sourcePath = Paths.get(sourceDirPath);
		Path zipFilePath = Paths.get(destinationZipFilePath);

		try (FileOutputStream fos = new FileOutputStream(zipFilePath.toFile()); ZipOutputStream zipOut = new ZipOutputStream(fos); Stream<Path> paths = Files.walk(sourcePath)) {

			paths.filter(path -> !Files.isDirectory(path)).forEach(file -> {
				ZipEntry zipEntry = new ZipEntry(sourcePath.relativize(file).toString());
				try {
					zipOut.putNextEntry(zipEntry);
					Files.copy(file, zipOut);
					zipOut.closeEntry();
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
		}
	}

	/**
	 * Counts regular files recursively; a path that is not a readable directory yields 0 because
	 * listFiles returns null.
	 */
	public static int countFiles(File directory) {
		int count = 0;
		File[] files = directory.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isFile()) {
					count++;
				} else if (file.isDirectory()) {
					count += countFiles(file);
				}
			}
		}
		return count;
	}

	public static void deleteDirectory(Path directory) throws IOException {
		// Files are deleted as they are visited and each folder only after its contents, so a
		// folder is empty when removed; the first error is thrown and stops the walk. Links are
		// not followed, so a symbolic link is removed itself.
		Files.walkFileTree(directory, EnumSet.noneOf(FileVisitOption.class), Integer.MAX_VALUE, new SimpleFileVisitor<Path>() {
			@Override
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
				Files.delete(file);
				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
				if (exc == null) {
					Files.delete(dir);
					return FileVisitResult.CONTINUE;
				} else {
					throw exc;
				}
			}
		});
	}

	/**
	 * Borra un fichero buscándolo en las raíces del sistema de ficheros
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public static boolean deleteFile(String fileName) {
		// Only the first root holding the relative name is used, and success means the file no
		// longer exists after the delete.
		File[] drives = File.listRoots();

		if (drives != null && drives.length > 0) {
			for (File aDrive : drives) {
				File completeFileName = new File(aDrive, fileName);
				if (completeFileName.exists()) {
					aDrive.setWritable(true);
					completeFileName.delete();
					return !completeFileName.exists();
				}
			}
		}
		return false;
	}

}
