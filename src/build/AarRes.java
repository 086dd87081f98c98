// Resource pipeline for a Maven-built Android app that runs under Robolectric (binary resources).
// exec-maven-plugin runs it in generate-sources:  java src/build/AarRes.java key=value ...
//  1. unzips each .aar that maven-dependency-plugin copied: compile/runtime AARs' classes.jar (+ libs/*.jar)
//     into target/classes, test-only AARs' (androidx.test:monitor...) into target/test-classes;
//  2. rewrites res that Debian's aapt (v1) rejects but aapt2 accepts (AAR res once, app res on change);
//  3. runs aapt once -> resources.ap_ + the app's R.java; writes R.java for every other package
//     (AAR manifests' packages + extraPackages) with the same ids.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

public class AarRes {
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>\\s*", Pattern.DOTALL);
  static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
  static final Pattern PKG = Pattern.compile("package=\"([^\"]+)\"");
  static final Pattern VQ = Pattern.compile("-v(\\d+)(-|$)");

  static final Map<String, String> macros = new HashMap<>();
  static int maxApi = 999;

  public static void main(String[] a) throws Exception {
    Map<String, String> o = new HashMap<>();
    for (String s : a) { int i = s.indexOf('='); o.put(s.substring(0, i), s.substring(i + 1)); }
    long t0 = System.nanoTime();
    Path work = Paths.get(o.get("work"));                  // target/aar
    String app = o.get("appPackage");
    // maxApi: API level of aapt's -I framework when it is older than the AARs need (29 for Debian's
    // framework-res.apk): AAR res dirs qualified -vNN above it are left out, and core's
    // <attr name="android:lStar"/> styleable entry becomes a local attr with the same R field name.
    maxApi = o.getOrDefault("maxApi", "").isEmpty() ? 999 : Integer.parseInt(o.get("maxApi"));

    List<Path> mainAars = list(Paths.get(o.get("mainAars")), ".aar");
    Set<String> mainNames = mainAars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    List<Path> testAars = list(Paths.get(o.get("allAars")), ".aar").stream()
        .filter(p -> !mainNames.contains(p.getFileName().toString())).collect(Collectors.toList());
    List<Path> exploded = new ArrayList<>();
    for (Path aar : mainAars) exploded.add(explode(aar, work.resolve("x"), Paths.get(o.get("classes"))));
    for (Path aar : testAars) explode(aar, work.resolve("x"), Paths.get(o.get("testClasses")));

    LinkedHashSet<String> pkgs = new LinkedHashSet<>();     // packages whose code reads an R class
    for (String p : o.getOrDefault("extraPackages", "").split("[:,\\s]+")) if (!p.isEmpty()) pkgs.add(p);
    List<Path> appRes = new ArrayList<>();
    for (String s : o.get("res").split(":")) if (Files.isDirectory(Paths.get(s))) appRes.add(Paths.get(s));
    List<Path> aarRes = new ArrayList<>();
    for (Path d : exploded) {
      Matcher m = PKG.matcher(Files.readString(d.resolve("AndroidManifest.xml")));
      if (m.find()) pkgs.add(m.group(1));
      // the old support library's res re-declares androidx's attrs in other formats: its classes only are used
      if (d.getFileName().toString().startsWith("com.android.support.")) continue;
      if (Files.isDirectory(d.resolve("res")) && !list(d.resolve("res"), "").isEmpty()) aarRes.add(d.resolve("res"));
    }
    for (Path res : concat(appRes, aarRes)) collectMacros(res);

    // -S order = precedence (first wins): app res, then AARs (by file name)
    List<String> sDirs = new ArrayList<>();
    for (int i = 0; i < appRes.size(); i++) {
      Path dst = work.resolve("app-res").resolve(String.valueOf(i)).resolve("res");
      syncFixed(appRes.get(i), dst, false);
      sDirs.add(dst.toString());
    }
    String fixKey = "fix-v4 maxApi=" + maxApi;
    for (Path res : aarRes) {
      Path dst = work.resolve("res").resolve(res.getParent().getFileName()).resolve("res");
      Path stamp = dst.resolveSibling(".done");
      if (!(Files.exists(stamp) && Files.readString(stamp).equals(fixKey))) {
        deleteTree(dst);
        syncFixed(res, dst, true);
        Files.writeString(stamp, fixKey);
      }
      sDirs.add(dst.toString());
    }
    if (o.containsKey("publicIds") && !appRes.isEmpty()) writePublicIds(Paths.get(o.get("publicIds")), sDirs,
        Paths.get(sDirs.get(0)).resolve("values").resolve("zz_public_ids.xml"));
    long t1 = System.nanoTime();

    Path rDir = Paths.get(o.get("rDir"));
    Path rTmp = work.resolve("r-tmp");
    Path apk = Paths.get(o.get("apk"));
    deleteTree(rTmp); Files.createDirectories(rTmp); Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(o.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "-M", o.get("manifest"), "-I", o.get("androidJar"),
        "-J", rTmp.toString(), "-F", apk.toString()));
    for (String s : sDirs) { cmd.add("-S"); cmd.add(s); }
    if (o.containsKey("assets") && Files.isDirectory(Paths.get(o.get("assets")))) { cmd.add("-A"); cmd.add(o.get("assets")); }
    for (Path d : exploded) if (Files.isDirectory(d.resolve("assets"))) { cmd.add("-A"); cmd.add(d.resolve("assets").toString()); }
    Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
    int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
    if (rc != 0) {
      System.err.println("[AarRes] aapt failed (" + rc + "); command in " + work.resolve("aapt-command.txt")
          + "; app res is read from its rewritten copy under " + work.resolve("app-res"));
      System.exit(rc);
    }

    // aapt --extra-packages would write the same 2.6 MB R.java (mostly javadoc) once per package: slow to
    // write and to compile. Instead: strip the app's R, then give each other package a copy (rMode=copies)
    // or a stub whose nested classes extend the app's (rMode=subclass: javac, kotlinc and the JVM all find
    // static fields through the superclass; getDeclaredField on such an R does not).
    String r = Files.readString(rTmp.resolve(app.replace('.', '/')).resolve("R.java"))
        .replaceAll("(?s)/\\*.*?\\*/", "").replaceAll("\n\\s*\n", "\n");
    String body = r.substring(r.indexOf("public final class R"));
    boolean sub = "subclass".equals(o.get("rMode"));
    String stub = null;
    if (sub) {
      body = body.replace("public static final class ", "public static class ");
      StringBuilder b = new StringBuilder("public final class R {\n");
      Matcher nm = Pattern.compile("public static class (\\w+)").matcher(body);
      while (nm.find()) b.append("    public static final class ").append(nm.group(1)).append(" extends ")
          .append(app).append(".R.").append(nm.group(1)).append(" {}\n");
      stub = b.append("}\n").toString();
    }
    pkgs.remove(app);
    Set<Path> keep = new HashSet<>();
    for (String pk : concat(List.of(app), new ArrayList<>(pkgs))) {
      Path q = rDir.resolve(pk.replace('.', '/')).resolve("R.java");
      keep.add(q);
      String text = "package " + pk + ";\n\n" + (sub && !pk.equals(app) ? stub : body);
      // rewrite only on change: an unchanged R must not make javac/kotlinc rebuild the module
      if (Files.exists(q) && Files.readString(q).equals(text)) continue;
      Files.createDirectories(q.getParent());
      Files.writeString(q, text);
    }
    if (Files.isDirectory(rDir)) try (Stream<Path> w = Files.walk(rDir)) {
      for (Path f : w.filter(Files::isRegularFile).filter(f -> !keep.contains(f)).collect(Collectors.toList())) Files.delete(f);
    }
    deleteTree(rTmp);
    long t2 = System.nanoTime();
    System.out.printf("[AarRes] %d main AARs, %d test AARs, %d -S dirs, %d R packages (%s); unpack+fix %d ms, aapt+R %d ms%n",
        mainAars.size(), testAars.size(), sDirs.size(), pkgs.size() + 1, sub ? "subclass" : "copies",
        (t1 - t0) / 1000000, (t2 - t1) / 1000000);
  }

  // The first commit's partial R classes (pkg/R$type.java) give numeric ids that must keep their values: each
  // of their entries whose resource is defined in the linked res becomes a <public> declaration.
  static final Pattern R_INT = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)\\s*;");
  static final Pattern R_ARRAY = Pattern.compile("int\\[\\]\\s+(\\w+)\\s*=\\s*\\{([^}]*)\\}");
  static final Pattern RES_NAME = Pattern.compile("<(\\w+)[^>]*?\\sname=\"([^\"]+)\"([^>]*)>");
  static final Pattern NEW_ID = Pattern.compile("@\\+id/([A-Za-z0-9_.]+)");

  static void writePublicIds(Path src, List<String> sDirs, Path out) throws IOException {
    Map<String, Long> ids = new TreeMap<>();
    List<Path> rFiles;
    try (Stream<Path> w = Files.walk(src)) {
      rFiles = w.filter(f -> f.getFileName().toString().matches("R\\$\\w+\\.java")).collect(Collectors.toList());
    }
    for (Path f : rFiles) {
      String type = f.getFileName().toString().replaceAll("^R\\$|\\.java$", "");
      String text = Files.readString(f);
      if (type.equals("styleable")) {
        Map<String, String[]> arrays = new HashMap<>();
        Matcher am = R_ARRAY.matcher(text);
        while (am.find()) arrays.put(am.group(1), am.group(2).trim().split("\\s*,\\s*"));
        Matcher im = R_INT.matcher(text);
        while (im.find()) {
          String field = im.group(1);
          String array = arrays.keySet().stream().filter(a -> field.startsWith(a + "_"))
              .max(Comparator.comparingInt(String::length)).orElse(null);
          if (array == null || field.startsWith(array + "_android_")) continue;
          ids.put("attr/" + field.substring(array.length() + 1),
              Long.decode(arrays.get(array)[Integer.parseInt(im.group(2))]));
        }
      } else {
        Matcher im = R_INT.matcher(text);
        while (im.find()) ids.put(type + "/" + im.group(1), Long.decode(im.group(2)));
      }
    }
    // public symbols must be defined in the app's own res values (aapt checks them before layouts and the AAR
    // overlays): an id that a layout makes is declared here too
    Set<String> defined = new HashSet<>(), elsewhere = new HashSet<>();
    for (String d : sDirs) try (Stream<Path> w = Files.walk(Paths.get(d))) {
      Set<String> into = d.equals(sDirs.get(0)) ? defined : elsewhere;
      for (Path f : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String dir = f.getParent().getFileName().toString().replaceAll("-.*", "");
        String name = f.getFileName().toString().replaceAll("\\..*", "");
        if (!dir.equals("values")) into.add(dir + "/" + name);
        if (!f.toString().endsWith(".xml")) continue;
        String text = Files.readString(f);
        Matcher nm = NEW_ID.matcher(text);
        while (nm.find()) into.add("id/" + nm.group(1));
        if (!dir.equals("values")) continue;
        Matcher rm = RES_NAME.matcher(text);
        while (rm.find()) {
          String tag = rm.group(1), n = rm.group(2).replace('.', '_');
          Matcher tm = Pattern.compile("type=\"(\\w+)\"").matcher(rm.group(0));
          if (tag.equals("item") && tm.find()) tag = tm.group(1);
          if (tag.equals("declare-styleable")) continue;
          if (tag.equals("attr") && n.startsWith("android:")) continue;
          into.add(tag.replace("string-array", "array").replace("integer-array", "array") + "/" + n);
        }
      }
    }
    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
    for (Map.Entry<String, Long> e : ids.entrySet()) {
      // aapt v1 requires attr to be the first type (0x01): attr ids of the first commit (type 0x04) can't stay
      String[] tn = e.getKey().split("/");
      boolean id = tn[0].equals("id") && (elsewhere.contains(e.getKey()) || defined.contains(e.getKey()));
      if (!(defined.contains(e.getKey()) || id) || tn[0].equals("attr")) continue;
      if (id) b.append(String.format("    <item type=\"id\" name=\"%s\" />%n", tn[1]));
      b.append(String.format("    <public type=\"%s\" name=\"%s\" id=\"0x%08x\" />%n", tn[0], tn[1], e.getValue()));
    }
    Files.createDirectories(out.getParent());
    Files.writeString(out, b.append("</resources>\n").toString());
  }

  static void collectMacros(Path res) throws IOException {
    try (Stream<Path> w = Files.walk(res)) {
      for (Path f : w.filter(Files::isRegularFile).filter(AarRes::inValues).collect(Collectors.toList())) {
        Matcher mm = MACRO.matcher(Files.readString(f));
        while (mm.find()) macros.put(mm.group(1), mm.group(2).trim());
      }
    }
  }

  static boolean inValues(Path f) { return f.getParent().getFileName().toString().startsWith("values"); }

  // copy res tree src -> dst with fixes; files unchanged since the last copy are skipped, removed ones deleted
  static void syncFixed(Path src, Path dst, boolean aar) throws IOException {
    Set<Path> seen = new HashSet<>();
    try (Stream<Path> w = Files.walk(src)) {
      for (Path f : w.filter(Files::isRegularFile).collect(Collectors.toList())) {
        String dir = f.getParent().getFileName().toString();
        Matcher v = VQ.matcher(dir);
        if (aar && v.find() && Integer.parseInt(v.group(1)) > maxApi) continue;
        Path q = dst.resolve(src.relativize(f).toString());
        seen.add(q);
        if (Files.exists(q) && Files.getLastModifiedTime(q).compareTo(Files.getLastModifiedTime(f)) >= 0) continue;
        Files.createDirectories(q.getParent());
        if (!f.toString().endsWith(".xml")) { Files.copy(f, q, StandardCopyOption.REPLACE_EXISTING); continue; }
        Files.writeString(q, fix(Files.readString(f), inValues(f)));
      }
    }
    if (Files.isDirectory(dst)) try (Stream<Path> w = Files.walk(dst)) {
      for (Path f : w.filter(Files::isRegularFile).filter(f -> !seen.contains(f)).collect(Collectors.toList())) Files.delete(f);
    }
  }

  // aapt2-only syntax -> aapt v1 syntax
  static String fix(String s, boolean values) {
    if (values) {
      s = MACRO.matcher(s).replaceAll("");                                                    // <macro> (inlined below)
      s = s.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");   // <id name=".."/>
      s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>([^<]*%)</dimen>",                    // <dimen>30%</dimen>
          "<item name=\"$1\" type=\"dimen\">$2</item>");
      s = s.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\""); // android: attr
      s = s.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\""); // with format
      if (maxApi < 31) s = s.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
    } else {
      s = s.replace("\"@id/", "\"@+id/");                                                     // forward @id refs
    }
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      s = MACRO_REF.matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
    }
    return s;
  }

  static <T> List<T> concat(List<T> x, List<T> y) { List<T> l = new ArrayList<>(x); l.addAll(y); return l; }

  static List<Path> list(Path dir, String suffix) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) {
      return s.filter(p -> p.getFileName().toString().endsWith(suffix)).sorted().collect(Collectors.toList());
    }
  }

  // unzip the .aar into x/<name>/ (once per .aar version) and always its classes.jar + libs/*.jar into classesOut
  static Path explode(Path aar, Path x, Path classesOut) throws IOException {
    Path d = x.resolve(aar.getFileName().toString().replaceAll("\\.aar$", ""));
    Path stamp = d.resolve(".done");
    if (!Files.exists(stamp) || Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(aar)) < 0) {
      deleteTree(d);
      unzip(aar, d, false);
      Files.writeString(stamp, "");
    }
    List<Path> jars = new ArrayList<>();
    if (Files.exists(d.resolve("classes.jar"))) jars.add(d.resolve("classes.jar"));
    jars.addAll(list(d.resolve("libs"), ".jar"));
    for (Path j : jars) unzip(j, classesOut, true);
    return d;
  }

  static void unzip(Path zip, Path dst, boolean classesOnly) throws IOException {
    try (ZipInputStream z = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (classesOnly && (n.endsWith("module-info.class") || n.equals("META-INF/MANIFEST.MF"))) continue;
        Path q = dst.resolve(n).normalize();
        if (!q.startsWith(dst)) continue;
        Files.createDirectories(q.getParent());
        Files.copy(z, q, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> w = Files.walk(p)) {
      for (Path f : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(f);
    }
  }
}
