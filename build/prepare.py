"""Build step before compiling: library classes from AARs, the app's resources linked by aapt
(ids pinned from com/obvovik/lanling/R$id.java), and the sources to compile (all of
src/main/java but those named in build/not-compiled.txt)."""
import glob, os, re, shutil, subprocess, sys, zipfile

base = sys.argv[1]
target = os.path.join(base, "target")
classes = os.path.join(target, "classes")
aars = os.path.join(target, "aar")
framework = "/usr/share/android-framework-res/framework-res.apk"


def sh(*cmd):
    subprocess.run(cmd, check=True)


def install_aapt():
    if shutil.which("aapt") and os.path.exists(framework):
        return
    sh("apt-get", "update", "-qq")
    sh("apt-get", "install", "-y", "-qq", "aapt", "android-framework-res")


def unpack_jars(aar, out):
    with zipfile.ZipFile(aar) as z:
        for jar in ["classes.jar"] + [n for n in z.namelist() if n.startswith("libs/") and n.endswith(".jar")]:
            if jar not in z.namelist():
                continue
            with zipfile.ZipFile(z.open(jar)) as j:
                for item in j.namelist():
                    if item.startswith("META-INF/") and not item.endswith(".kotlin_module"):
                        continue
                    if not item.endswith("/"):
                        j.extract(item, out)


def unpack_test_aars():
    """AARs that only the tests use (androidx.test): their classes into target/test-classes."""
    runtime = set(os.listdir(os.path.join(target, "aar-files")))
    for aar in sorted(glob.glob(os.path.join(target, "aar-test-files", "*.aar"))):
        if os.path.basename(aar) not in runtime:
            unpack_jars(aar, os.path.join(target, "test-classes"))


def unpack_aars():
    """Each AAR into its own folder; its classes.jar and libs/*.jar into target/classes."""
    os.makedirs(classes, exist_ok=True)
    packages = []
    for aar in sorted(glob.glob(os.path.join(target, "aar-files", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(aars, name)
        if not os.path.isdir(out):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            unpack_jars(aar, classes)
        fix_res(os.path.join(out, "res"))
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append((re.search(r'package="([^"]+)"', manifest).group(1), os.path.join(out, "res")))
    return packages


def fix_res(res):
    """aapt v1 reads aapt2-era values files only after three rewrites."""
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), new)

        def dedupe(match):
            seen, out = set(), []
            for line in match.group(0).split("\n"):
                m = re.search(r'<attr name="([^"]+)"\s*/>', line)
                if m and m.group(1) in seen:
                    continue
                if m:
                    seen.add(m.group(1))
                out.append(line)
            return "\n".join(out)
        new = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe, new, flags=re.S)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def pinned_ids():
    """Values that make aapt give each id of R$id.java its fixed number."""
    src = os.path.join(base, "src", "main", "java", "com", "obvovik", "lanling", "R$id.java")
    ids = re.findall(r"public static final int (\w+) = (\d+);", open(src, encoding="utf-8").read())
    out = os.path.join(target, "pinned-res", "values")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "pinned_ids.xml"), "w") as f:
        f.write("<resources>\n")
        for name, value in ids:
            f.write('  <item type="id" name="%s"/>\n  <public type="id" name="%s" id="0x%08x"/>\n'
                    % (name, name, int(value)))
        f.write("</resources>\n")
    return os.path.dirname(out)


def link(packages, pinned):
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    extra = ["com.obvovik.lanling"] + [p for p, _ in packages]
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(base, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(base, "src", "main", "res"), "-S", pinned]
    for _, res in packages:
        if os.path.isdir(res):
            cmd += ["-S", res]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", framework, "-J", gen, "--extra-packages", ":".join(extra),
            "-F", os.path.join(target, "resources.ap_")]
    sh(*cmd)


def sources():
    """src/main/java less the files named in build/not-compiled.txt."""
    left_out = set()
    for line in open(os.path.join(base, "build", "not-compiled.txt"), encoding="utf-8"):
        line = line.split("#")[0].strip()
        if line:
            left_out.add(line)
    src = os.path.join(base, "src", "main", "java")
    out = os.path.join(target, "app-src")
    shutil.rmtree(out, ignore_errors=True)
    for root, _, files in os.walk(src):
        for name in files:
            rel = os.path.relpath(os.path.join(root, name), src)
            if rel in left_out:
                continue
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, name), os.path.join(out, rel))


def test_config():
    out = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(out, exist_ok=True)
    with open(os.path.join(out, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(base, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
        f.write("android_custom_package=com.normevo.aiyu\n")


install_aapt()
link(unpack_aars(), pinned_ids())
sources()
test_config()
unpack_test_aars()
