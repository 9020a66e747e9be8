/*
 * Extracts each entry of the classes.jar nested in every listed AAR into the target directory,
 * skipping directories and the jar manifest. AARs are handled in argument order, so a later one
 * overwrites a same-named file from an earlier one.
 */
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/** Build step: copies the classes of each AAR's classes.jar (args[1], path-separated) into args[0]. */
public class UnpackAars {
	public static void main(String[] args) throws Exception {
		Path target = Path.of(args[0]);
		for (String aar : args.length > 1 ? args[1].split(File.pathSeparator) : new String[0]) {
			if (aar.isEmpty()) continue;
			try (ZipFile zip = new ZipFile(aar)) {
				ZipEntry classes = zip.getEntry("classes.jar");
				if (classes == null) continue;
				try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(classes))) {
					for (ZipEntry entry; (entry = jar.getNextEntry()) != null; ) {
						if (entry.isDirectory() || entry.getName().equals("META-INF/MANIFEST.MF")) continue;
						Path out = target.resolve(entry.getName()).normalize();
						// An entry whose normalized path falls outside the target, for example
						// through ".." segments, is skipped.
						if (!out.startsWith(target)) continue;
						Files.createDirectories(out.getParent());
						// Files.copy reads only up to the end of the current entry, so the next
						// getNextEntry starts on the following one.
						Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}
}
