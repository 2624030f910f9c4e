/*
 * Works as one pass driven by main, which sets the shared base and target paths that
 * writeLibraryRClasses later reads. It unpacks each AAR and copies the classes from its jars, then
 * rewrites its resources so that aapt v1 accepts them. Next it links everything in one aapt run,
 * which also writes the app's R.txt. Last, it turns that R.txt into R classes for the libraries.
 * The steps must run in this order: the resources are patched before aapt reads them, and the
 * library R classes need the ids that aapt has just assigned.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, in place of Gradle's: unpacks the AARs that
 * maven-dependency-plugin copied to target/aar-files, puts their classes into target/classes,
 * links the app's and the libraries' resources with Debian's aapt into target/resources.ap_ and
 * writes the R classes of the app and of each library (from the library's R.txt, with the app's ids,
 * as Gradle does). Run by exec-maven-plugin: java tools/AndroidResources.java BASEDIR FRAMEWORK_RES
 */
public class AndroidResources {
    /**
     * Set by main; writeLibraryRClasses resolves the app manifest from base, so it only works
     * after main has set it.
     */
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]);
        target = base.resolve("target");
        Path aarDir = target.resolve("aar"), classes = target.resolve("classes"), rSrc = target.resolve("generated-sources/r");
        Files.createDirectories(classes);
        Files.createDirectories(rSrc);
        List<Path> aars = new ArrayList<>();
        // Sorting gives a fixed order: when two archives hold the same class path, the later one
        // overwrites the earlier one, and the -S order of the library resources follows this list
        // too.
        try (Stream<Path> files = Files.list(target.resolve("aar-files"))) {
            files.sorted().forEach(aars::add);
        }
        List<Path> libraries = new ArrayList<>();
        for (Path aar : aars) {
            // For example, target/aar-files/foo.aar is unpacked into target/aar/foo.
            Path dir = aarDir.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(aar, dir);
            // The jars of all AARs are merged into one classes folder.
            for (Path jar : jars(dir)) unzip(jar, classes);
            // The patch must come before the aapt run below, which reads these folders.
            if (Files.isDirectory(dir.resolve("res"))) patchResources(dir.resolve("res"));
            libraries.add(dir);
        }
        Path symbols = target.resolve("r-txt");
        Files.createDirectories(symbols);
        // In aapt v1, the first -S folder takes precedence over later ones, so the app's own res
        // overrides any library resource with the same name; --auto-add-overlay lets the later
        // folders add resources that the earlier ones lack.
        List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", args[1], "-S", base.resolve("src/main/res").toString()));
        for (Path lib : libraries) {
            if (Files.isDirectory(lib.resolve("res"))) aapt.addAll(List.of("-S", lib.resolve("res").toString()));
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) aapt.addAll(List.of("-A", base.resolve("src/main/assets").toString()));
        // --output-text-symbols writes R.txt into target/r-txt, and main reads it once aapt has
        // finished.
        aapt.addAll(List.of("-J", rSrc.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", symbols.toString()));
        Process process = new ProcessBuilder(aapt).inheritIO().start();
        // inheritIO shows aapt's messages in the build log; a non-zero exit stops the build before
        // any R class is written.
        if (process.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeLibraryRClasses(libraries, Files.readAllLines(symbols.resolve("R.txt")), rSrc);
    }

    /**
     * classes.jar comes first, then the jars under libs in sorted order; an AAR with neither gives
     * an empty list.
     */
    static List<Path> jars(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).sorted().forEach(jars::add);
            }
        }
        return jars;
    }

    static void unzip(Path zip, Path into) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            // Directories are skipped because createDirectories makes them on demand; each jar's
            // manifest and module-info would otherwise overwrite one another in the shared classes
            // folder.
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                String name = entry.getName();
                if (entry.isDirectory() || name.equals("META-INF/MANIFEST.MF") || name.endsWith("module-info.class")) continue;
                Path out = into.resolve(name).normalize();
                // After normalize, an entry such as "../x" resolves outside into, and this check
                // drops it.
                if (!out.startsWith(into)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Rewrites what aapt2 accepts and aapt v1 does not. */
    static void patchResources(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path file : files.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String folder = file.getParent().getFileName().toString();
                String text = Files.readString(file, StandardCharsets.UTF_8), patched = text;
                if (folder.startsWith("values")) {
                    // For example, <id name="foo"/> becomes <item type="id" name="foo"/>, and
                    // <attr name="android:textColor" format="color"/> loses its format, whichever
                    // attribute comes first.
                    patched = patched.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>\\s*</id>", "<item type=\"id\" name=\"$1\"/>")
                            .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                            .replaceAll("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "<attr $1");
                } else if (folder.startsWith("layout") || folder.startsWith("menu") || folder.startsWith("xml")) {
                    // "@id/x" becomes "@+id/x", so that aapt creates the id in a layout, menu or
                    // xml file even when no values file declares it.
                    patched = patched.replace("\"@id/", "\"@+id/");
                }
                // Only changed files are written back.
                if (!patched.equals(text)) Files.writeString(file, patched, StandardCharsets.UTF_8);
            }
        }
    }

    static void writeLibraryRClasses(List<Path> libraries, List<String> appSymbols, Path rSrc) throws IOException {
        Map<String, String> app = new HashMap<>();
        for (String line : appSymbols) {
            // An R.txt line such as "int id foo 0x7f0a0001" splits into type, kind, name and
            // value, keyed by "id foo"; the limit of 4 keeps the value of a "int[] styleable ..."
            // line, with its braces and commas, as a single part.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) app.put(parts[1] + " " + parts[2], line);
        }
        String appPackage = manifestPackage(base.resolve("src/main/AndroidManifest.xml"));
        Map<String, Set<String>> packages = new TreeMap<>();
        for (Path lib : libraries) {
            Path rTxt = lib.resolve("R.txt");
            if (!Files.exists(rTxt) || !Files.exists(lib.resolve("AndroidManifest.xml"))) continue;
            String pkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            // aapt -J has already written the R class for the app's own package.
            if (pkg.equals(appPackage)) continue;
            // Libraries that share a package are merged into one set, which drops duplicate keys;
            // the TreeMap and TreeSet keep the generated file in a stable order.
            Set<String> keys = packages.computeIfAbsent(pkg, k -> new TreeSet<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                // A library symbol is kept only if the app's table has it; any other symbol gets
                // no field.
                if (parts.length == 4 && app.containsKey(parts[1] + " " + parts[2])) keys.add(parts[1] + " " + parts[2]);
            }
        }
        for (Map.Entry<String, Set<String>> entry : packages.entrySet()) {
            // A package with no matching symbol gets no R file.
            if (entry.getValue().isEmpty()) continue;
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : entry.getValue()) {
                String[] parts = app.get(key).split(" ", 4);
                // The declaration is built from the app's line, so each library field carries the
                // id that aapt assigned in this link rather than the value in the library's R.txt.
                String field = parts[0].equals("int[]")
                        ? "public static final int[] " + parts[2] + " = " + parts[3] + ";"
                        : "public static final int " + parts[2] + " = " + parts[3] + ";";
                types.computeIfAbsent(parts[1], k -> new StringBuilder()).append("    ").append(field).append('\n');
            }
            StringBuilder java = new StringBuilder("package " + entry.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> java.append("  public static final class ").append(type).append(" {\n")
                    .append(fields).append("  }\n"));
            java.append("}\n");
            // For example, package a.b gives rSrc/a/b/R.java.
            Path out = rSrc.resolve(entry.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, java, StandardCharsets.UTF_8);
        }
    }

    static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." in the manifest text; a manifest without one stops the
        // build.
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package in " + manifest);
        return m.group(1);
    }
}
