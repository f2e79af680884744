#!/usr/bin/env python3
"""Build step for the Android parts that Maven has no plug-in for (run by pom.xml in generate-sources).

1. Unpacks each AAR that Maven copied to target/aars: its classes.jar and libs/*.jar into
   target/classes (so javac, kotlinc and surefire see them), its res/ into target/aar-res.
2. Rewrites in those res copies what Debian's aapt v1 with the API 29 framework can't read.
3. Runs aapt once over src/main/res and every library's res: R.java for the app and each
   library package that some class refers to (target/generated-sources/r), and the resource
   apk that Robolectric loads (target/resources.ap_).
4. Hands aapt, beside those, the licences screen's raw resources (target/licence-res): the
   libraries the app is built with and their licences, from the list that license-maven-plugin
   wrote before this step (target/generated-resources/licenses.xml).
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
R_OUT = os.path.join(TARGET, "generated-sources/r")
CLASSES = os.path.join(TARGET, "classes")
LICENCES = os.path.join(TARGET, "generated-resources/licenses.xml")


def framework_attrs():
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z_0-9]+)", dump))


def unpack(aar, res_root, packages):
    name = os.path.basename(aar)[:-4]
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for entry in names:
            if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                    for member in inner.namelist():
                        # keep the .kotlin_module files too: Kotlin finds top-level functions through them
                        if (member.endswith(".class") and not member.startswith("META-INF/")) or member.endswith(".kotlin_module"):
                            inner.extract(member, CLASSES)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        if any(n.startswith("res/") and not n.endswith("/") for n in names):
            dest = os.path.join(res_root, name)
            for entry in names:
                if entry.startswith("res/") and not entry.endswith("/"):
                    z.extract(entry, dest)
            packages.append((package, os.path.join(dest, "res")))


def api_level(folder):
    m = re.search(r"-v(\d+)$", folder)
    return int(m.group(1)) if m else 0


def fix_values(text, known, renamed):
    text = re.sub(r"<macro\b[^>]*/>|<macro\b.*?</macro>", "", text, flags=re.S)
    text = re.sub(r"<dimen\s+name=(\"[^\"]+\")[^>]*>([^<]*%)</dimen>", r'<item name=\1 type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<id\s+name=", "<item type=\"id\" name=", text)

    def styleable(m):
        seen = set()

        def attr(a):
            full = a.group(0)
            name = a.group(2)
            if not name.startswith("android:"):
                return full
            short = name[len("android:"):]
            if short in seen:
                return ""
            seen.add(short)
            if short not in known:
                renamed.add(short)
                return '<attr name="androidcompat_%s" format="string"/>' % short
            return '<attr name="%s"/>' % name
        return re.sub(r"<attr\b([^>]*?)name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", attr, m.group(0), flags=re.S)
    text = re.sub(r"<declare-styleable\b.*?</declare-styleable>", styleable, text, flags=re.S)
    # style items and other uses of framework attributes that API 29 lacks
    text = re.sub(r"<item\s+name=\"android:([A-Za-z_0-9]+)\"[^>]*>[^<]*</item>",
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    return text


def fix_xml(text, known):
    text = re.sub(r"\s+android:([A-Za-z_0-9]+)=\"[^\"]*\"",
                  lambda m: m.group(0) if m.group(1) in known else "", text)
    return re.sub(r"\"@id/", "\"@+id/", text)


def macros(res):
    found = {}
    for f in glob.glob(os.path.join(res, "values*", "*.xml")):
        with open(f, encoding="utf-8") as h:
            found.update(re.findall(r"<macro\s+name=\"([^\"]+)\"\s*>([^<]*)</macro>", h.read()))
    return found


def fix_res(res, known, renamed):
    values = macros(res)
    expand = lambda m: values.get(m.group(1), m.group(0)).strip()
    for folder in os.listdir(res):
        path = os.path.join(res, folder)
        if api_level(folder) > 29:
            shutil.rmtree(path)
            continue
        for f in glob.glob(os.path.join(path, "*.xml")):
            with open(f, encoding="utf-8") as h:
                text = h.read()
            for _ in range(3):
                text = re.sub(r"@macro/([A-Za-z_0-9.]+)", expand, text)
            text = fix_values(text, known, renamed) if folder.startswith("values") else fix_xml(text, known)
            with open(f, "w", encoding="utf-8") as h:
                h.write(text)


def referenced_r_packages():
    found = set()
    for root, _, files in os.walk(CLASSES):
        for f in files:
            if f.endswith(".class"):
                with open(os.path.join(root, f), "rb") as h:
                    for m in re.finditer(rb"([a-z][a-z0-9_]*(?:/[a-z][a-z0-9_]*)+)/R\$", h.read()):
                        found.add(m.group(1).decode().replace("/", "."))
    return found


def licence_res():
    """raw/third_party_licenses holds each library's licences (name and URL as its POM names them),
    one after another; raw/third_party_license_metadata has a line "offset:length library" for each."""
    res = os.path.join(TARGET, "licence-res")
    shutil.rmtree(res, ignore_errors=True)
    os.makedirs(os.path.join(res, "raw"))
    texts, metadata = b"", ""
    for dep in ET.parse(LICENCES).getroot().iter("dependency"):
        named = ["\n".join(filter(None, (l.findtext("name"), l.findtext("url")))) for l in dep.iter("license")]
        text = ("\n\n".join(named) or "licence not named in its POM").encode("utf-8")
        metadata += "%d:%d %s:%s\n" % (len(texts), len(text), dep.findtext("groupId"), dep.findtext("artifactId"))
        texts += text
    with open(os.path.join(res, "raw", "third_party_licenses"), "wb") as h:
        h.write(texts)
    with open(os.path.join(res, "raw", "third_party_license_metadata"), "w", encoding="utf-8") as h:
        h.write(metadata)
    return res


def main():
    res_root = os.path.join(TARGET, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    shutil.rmtree(R_OUT, ignore_errors=True)
    os.makedirs(R_OUT)
    os.makedirs(CLASSES, exist_ok=True)
    known = framework_attrs()
    packages, renamed = [], set()
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        unpack(aar, res_root, packages)
    for _, res in packages:
        fix_res(res, known, renamed)
    used = referenced_r_packages()
    extra = sorted({p for p, _ in packages if p in used})
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", R_OUT, "-F", os.path.join(TARGET, "resources.ap_")]
    if os.path.isdir(APP_RES):
        cmd += ["-S", APP_RES]
    cmd += ["-S", licence_res()]
    for _, res in packages:
        cmd += ["-S", res]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.stderr.write(result.stdout + result.stderr)
        sys.exit(result.returncode)
    # library code reads R.styleable.X_android_lStar and the like: give the renamed attrs their names
    for f in glob.glob(os.path.join(R_OUT, "**", "R.java"), recursive=True):
        with open(f, encoding="utf-8") as h:
            text = h.read()
        for short in renamed:
            text = text.replace("_androidcompat_%s " % short, "_android_%s " % short)
        with open(f, "w", encoding="utf-8") as h:
            h.write(text)


if __name__ == "__main__":
    main()
