#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): what the Android Gradle plugin does for this app.

1. Copies src/main/java to <target>/src-main, leaving out the files named in the pom's left.out.
2. Unpacks every AAR (copied by Maven to <target>/aars) and its classes into <target>/classes.
3. Compiles src/main/res with the AARs' resources through Debian's aapt 1 into <target>/resources.ap_
   and R.java for the app and each library package (<target>/generated-sources/r). The libraries'
   resources are written for aapt 2, so a working copy of them is edited first.
4. Writes com/android/tools/test_config.properties, by which Robolectric finds the apk and manifest.
"""
import fnmatch
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.abspath(sys.argv[1])
left_out = (sys.argv[2] if len(sys.argv) > 2 else "").split()

# 1. Sources that compile
src, copy = os.path.join(base, "src/main/java"), os.path.join(target, "src-main")
shutil.rmtree(copy, ignore_errors=True)
for root, _, files in os.walk(src):
    for name in files:
        rel = os.path.relpath(os.path.join(root, name), src)
        if not any(fnmatch.fnmatch(rel, pattern) for pattern in left_out):
            os.makedirs(os.path.join(copy, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(root, name), os.path.join(copy, rel))

# 2. Library classes
classes = os.path.join(target, "classes")
os.makedirs(classes, exist_ok=True)
marker = os.path.join(target, "aars.unpacked")
if not os.path.exists(marker):
    for aar in glob.glob(os.path.join(target, "aars", "*.aar")):
        with zipfile.ZipFile(aar) as z:
            z.extractall(aar[:-4])
        for jar in glob.glob(os.path.join(aar[:-4], "classes.jar")) + glob.glob(os.path.join(aar[:-4], "libs", "*.jar")):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if n != "META-INF/MANIFEST.MF"])
    open(marker, "w").close()
aars = sorted(a for a in glob.glob(os.path.join(target, "aars", "*")) if os.path.isdir(a))

# 3. Resources: the libraries' res/ made readable for aapt 1
work = os.path.join(target, "aar-res")
shutil.rmtree(work, ignore_errors=True)
res_dirs, packages = [], []
for aar in aars:
    res = os.path.join(aar, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    manifest = open(os.path.join(aar, "AndroidManifest.xml"), encoding="utf-8").read()
    packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
    copy_res = os.path.join(work, os.path.basename(aar))
    shutil.copytree(res, copy_res)
    for folder in os.listdir(copy_res):
        path = os.path.join(copy_res, folder)
        level = re.search(r"-v(\d+)", folder)
        if level and int(level.group(1)) >= 31:  # they name API 31+ framework resources
            shutil.rmtree(path)
            continue
        for xml in glob.glob(os.path.join(path, "*.xml")):
            text = open(xml, encoding="utf-8").read()
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr (format="[^"]*" )?name="(android:[^"]+)"( format="[^"]*")?', r'<attr name="\2"', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', text)
                text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(xml, "w", encoding="utf-8").write(text)
    res_dirs.append(copy_res)

gen = os.path.join(target, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
           "-S", os.path.join(base, "src/main/res")]
for res in res_dirs:
    command += ["-S", res]
command += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_"),
            "--extra-packages", ":".join(sorted(set(packages)))]
result = subprocess.run(command, capture_output=True, text=True)
if result.returncode != 0:
    sys.stderr.write(result.stderr)
    sys.exit(result.returncode)
for r_java in glob.glob(os.path.join(gen, "**", "R.java"), recursive=True):
    text = open(r_java, encoding="utf-8").read()
    text = re.sub(r"( +public static final int ColorStateListItem_lStar = (\w+);)",
                  r"\1\n        public static final int ColorStateListItem_android_lStar = \2;", text)
    open(r_java, "w", encoding="utf-8").write(text)

# 4. Robolectric's view of the build
config = os.path.join(target, "test-classes", "com", "android", "tools")
os.makedirs(config, exist_ok=True)
with open(os.path.join(config, "test_config.properties"), "w") as out:
    out.write("android_resource_apk=%s\n" % os.path.join(target, "resources.ap_"))
    out.write("android_merged_manifest=%s\n" % os.path.join(base, "src/main/AndroidManifest.xml"))
    out.write("android_custom_package=app.velvevan.android\n")
