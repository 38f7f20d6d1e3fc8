import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run from Maven in generate-sources: unpacks the AARs that copy-dependencies put in
 * target/aar-main and target/aar-test, puts their classes on the class path, makes the library
 * resources readable by Debian's aapt v1, runs aapt to make R and the resources apk, and writes
 * Robolectric's test_config.properties.
 *
 * Arguments: project base directory, path of framework-res.apk, app module packages (colon list).
 */
public class AndroidPrep {

    public static void main(String[] args) throws Exception {
        // Made absolute so every path placed in the aapt command and the properties file is
        // absolute; fewer than three arguments fails here with an index exception.
        Path base = Paths.get(args[0]).toAbsolutePath();
        String frameworkRes = args[1];
        String appPackages = args[2];
        Path target = base.resolve("target");
        Path unpacked = target.resolve("aar");
        List<String> resDirs = new ArrayList<>();
        // TreeSet keeps the packages sorted and drops duplicates, so two AARs sharing a package
        // add one entry.
        Set<String> libPackages = new TreeSet<>();
        for (String[] set : new String[][]{{"aar-main", "classes"}, {"aar-test", "test-classes"}}) {
            Path dir = target.resolve(set[0]);
            // A folder that copy-dependencies did not create, such as no test AARs, is simply
            // skipped.
            if (!Files.isDirectory(dir)) {
                continue;
            }
            Path classes = target.resolve(set[1]);
            Files.createDirectories(classes);
            List<Path> aars;
            try (Stream<Path> s = Files.list(dir)) {
                // Sorting fixes the extraction order; unzip replaces existing files, so a later
                // AAR wins when two contain the same class path.
                aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
            }
            if (set[0].equals("aar-test")) {
                // Only the AARs that the tests bring beyond the main ones.
                aars.removeIf(p -> Files.exists(target.resolve("aar-main").resolve(p.getFileName())));
            }
            for (Path aar : aars) {
                // Only a trailing ".aar" is cut, so "core-1.0.aar" unpacks to
                // aar/aar-main/core-1.0.
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = unpacked.resolve(set[0]).resolve(name);
                unzip(aar, out);
                List<Path> jars = new ArrayList<>();
                // classes.jar is extracted before the libs jars, so a libs jar overwrites any
                // class at the same path.
                if (Files.exists(out.resolve("classes.jar"))) {
                    jars.add(out.resolve("classes.jar"));
                }
                if (Files.isDirectory(out.resolve("libs"))) {
                    try (Stream<Path> s = Files.list(out.resolve("libs"))) {
                        s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
                    }
                }
                for (Path jar : jars) {
                    unzip(jar, classes);
                }
                Path res = out.resolve("res");
                // Test AARs contribute classes only; a res folder holding only empty subfolders is
                // skipped, as hasFiles finds nothing.
                if (set[0].equals("aar-main") && Files.isDirectory(res) && hasFiles(res)) {
                    fixValues(res);
                    resDirs.add(res.toString());
                    // Only AARs with resources get a package here, so only they receive R classes
                    // through --extra-packages.
                    libPackages.add(manifestPackage(out.resolve("AndroidManifest.xml")));
                }
            }
        }
        Path genR = target.resolve("generated-sources/r");
        Files.createDirectories(genR);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m",
                "--auto-add-overlay", "--no-version-vectors",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes, "-J", genR.toString(),
                "-F", target.resolve("resources.ap_").toString()));
        // The app's res comes before the library folders; aapt prefers the leftmost -S folder on
        // conflicts, so app resources override library ones.
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.add("-S");
            cmd.add(base.resolve("src/main/res").toString());
        }
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            cmd.add("-A");
            cmd.add(base.resolve("src/main/assets").toString());
        }
        cmd.add("--extra-packages");
        // Joins with colons, e.g. app "a.b:c.d" and libraries {x.y, z.w} give "a.b:c.d:x.y:z.w".
        cmd.add(appPackages + ":" + String.join(":", libPackages));
        // aapt's output goes straight to the build log, and waitFor blocks until it ends.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
        // Placed under test-classes so it sits on the test class path at
        // com/android/tools/test_config.properties, where Robolectric looks for it.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + target.resolve("resources.ap_"),
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_custom_package=com.obvadex"));
    }

    /**
     * True when any regular file exists at any depth below dir.
     */
    private static boolean hasFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            return s.anyMatch(Files::isRegularFile);
        }
    }

    /**
     * Reads the raw text without XML parsing and takes the first package="..." match, e.g.
     * package="androidx.core" gives "androidx.core"; no match throws.
     */
    private static String manifestPackage(Path manifest) throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                .matcher(new String(Files.readAllBytes(manifest), "UTF-8"));
        if (!m.find()) {
            throw new IllegalStateException("no package in " + manifest);
        }
        return m.group(1);
    }

    /** Rewrites what aapt v1 rejects in the libraries' values files. */
    private static void fixValues(Path res) throws IOException {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Keeps XML files whose direct parent folder name starts with "values", e.g. values,
            // values-v21 or values-night.
            files = s.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String xml = new String(Files.readAllBytes(f), "UTF-8");
            // E.g. <attr name="android:textSize" format="dimension"/> becomes <attr
            // name="android:textSize"/>, and <id name="row"/> becomes <item type="id"
            // name="row"/>.
            String fixed = xml
                    .replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                    .replaceAll("<attr format=\"[^\"]*\"\\s+(name=\"android:)", "<attr $1")
                    .replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // Files are rewritten only when a replacement changed something.
            if (!fixed.equals(xml)) {
                Files.write(f, fixed.getBytes("UTF-8"));
            }
        }
    }

    private static void unzip(Path zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            ZipEntry e;
            while ((e = in.getNextEntry()) != null) {
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dest are skipped, as are jar manifests,
                // which every jar would otherwise write to the same path.
                if (!out.startsWith(dest) || e.getName().startsWith("META-INF/MANIFEST.MF")) {
                    continue;
                }
                if (e.isDirectory()) {
                    Files.createDirectories(out);
                } else {
                    // Parent folders are created here because zips need not list directory entries
                    // before their files.
                    Files.createDirectories(out.getParent());
                    // Files.copy reads just the current entry from the ZipInputStream, which then
                    // moves on to the next one.
                    Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
