#!/usr/bin/env python3
"""Android resources for the Maven build (run by antrun in generate-sources).

Unpacks the AARs that copy-dependencies left in target/aar-files (their classes go straight into
target/classes), links src/main/res, src/main/assets and the AARs' res with Debian's aapt under the ids
of the committed R.java (pinned through a generated public.xml), writes each library's R class from
aapt's symbols, and writes Robolectric's test_config.properties.
Usage: resources.py <framework-res.apk> [build directory] [link|nolink]
(nolink only unpacks the AARs, for a quick compile of the code.)
"""
import glob
import os
import re
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[2]) if len(sys.argv) > 2 else os.path.join(ROOT, "target")
RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_R = os.path.join(ROOT, "src/main/java/com/minenia/binstream/R.java")
PACKAGE = "com.minenia.binstream"

VALUE_TYPES = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "bool": "bool",
               "integer": "integer", "array": "array", "string-array": "array", "integer-array": "array",
               "attr": "attr", "plurals": "plurals", "fraction": "fraction", "drawable": "drawable"}


def write_if_changed(path, text):
    if os.path.exists(path) and open(path, encoding="utf-8").read() == text:
        return
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w", encoding="utf-8") as out:
        out.write(text)


def unpack_aars():
    """Each AAR goes to target/aar/<name>; its classes.jar and libs/*.jar into target/classes."""
    classes = os.path.join(TARGET, "classes")
    dirs = []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar-files", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(TARGET, "aar", name)
        stamp = os.path.join(out, ".unpacked")
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as j:
                        j.extractall(classes, [n for n in j.namelist() if not n.startswith("META-INF/")])
            for values in glob.glob(os.path.join(out, "res", "values*", "*.xml")):
                text = open(values, encoding="utf-8").read()  # aapt v1 knows no <id> tag
                write_if_changed(values, re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', text))
            open(stamp, "w").close()
        dirs.append(out)
    return dirs


def app_r():
    """(type, name) -> id of the committed R.java."""
    entries, kind = {}, None
    for line in open(APP_R, encoding="utf-8"):
        m = re.match(r"\s*public static final class (\w+)", line)
        if m:
            kind = m.group(1)
        m = re.match(r"\s*public static (?:final )?int (\w+) = (-?\d+|0x[0-9a-fA-F]+);", line)
        if m and kind:
            entries[(kind, m.group(1))] = int(m.group(2), 0) & 0xffffffff
    return entries


def defined(res_dirs):
    """(type, name with '_' for '.') -> name as written, for every resource that the dirs define."""
    found = {}
    for res in res_dirs:
        for sub in sorted(os.listdir(res)) if os.path.isdir(res) else []:
            kind = sub.split("-")[0]
            for path in glob.glob(os.path.join(res, sub, "*")):
                if kind != "values":
                    name = os.path.basename(path).split(".")[0]
                    found[(kind, name)] = name
                    continue
                try:
                    root = ET.parse(path).getroot()
                except ET.ParseError:
                    continue
                for el in root:
                    name = el.get("name")
                    if not name:
                        continue
                    kind2 = el.get("type") if el.tag == "item" else VALUE_TYPES.get(el.tag)
                    if el.tag == "declare-styleable":
                        for attr in el.findall("attr"):
                            if not attr.get("name", "").startswith("android:"):
                                found[("attr", attr.get("name"))] = attr.get("name")
                    elif kind2:
                        found[(kind2, name.replace(".", "_"))] = name
    return found


def pinned_values(entries, found):
    out = os.path.join(TARGET, "pinned-res", "values")
    ids = "".join(f'    <item type="id" name="{n}"/>\n' for (k, n) in sorted(entries) if k == "id")
    public = "".join(f'    <public type="{k}" name="{found.get((k, n), n)}" id="0x{v:08x}"/>\n'
                     for (k, n), v in sorted(entries.items(), key=lambda e: e[1])
                     if k == "id" or (k, n) in found)
    write_if_changed(os.path.join(out, "ids.xml"), f"<resources>\n{ids}</resources>\n")
    write_if_changed(os.path.join(out, "public.xml"), f"<resources>\n{public}</resources>\n")
    return os.path.dirname(out)


def link(framework, pinned, aar_dirs):
    symbols = os.path.join(TARGET, "aapt")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", pinned, "-S", RES]
    cmd += [a for d in aar_dirs if os.path.isdir(os.path.join(d, "res")) for a in ("-S", os.path.join(d, "res"))]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-I", framework, "-J", symbols, "--output-text-symbols", symbols,
            "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    values = {}
    for line in open(os.path.join(symbols, "R.txt"), encoding="utf-8"):
        jtype, kind, name, value = line.rstrip("\n").split(" ", 3)
        values[(kind, name)] = (jtype, value)
    return values


def library_r(aar_dirs, values):
    """Each library's R holds the symbols of its own R.txt, with the values of this link."""
    packages = {}
    for d in aar_dirs:
        rtxt = os.path.join(d, "R.txt")
        if not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        package = ET.parse(os.path.join(d, "AndroidManifest.xml")).getroot().get("package")
        symbols = packages.setdefault(package, set())
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in values:
                symbols.add((parts[1], parts[2]))
    out = os.path.join(TARGET, "generated-sources", "library-r")
    for package, symbols in packages.items():
        if package == PACKAGE:
            continue
        body = []
        for kind in sorted({k for k, _ in symbols}):
            body.append(f"  public static final class {kind} {{\n")
            for k, name in sorted(s for s in symbols if s[0] == kind):
                jtype, value = values[(k, name)]
                body.append(f"    public static final {jtype} {name} = {value.replace('{ ', '{').replace(' }', '}')};\n")
            body.append("  }\n")
        text = f"package {package};\n\npublic final class R {{\n{''.join(body)}}}\n"
        write_if_changed(os.path.join(out, package.replace(".", "/"), "R.java"), text)


def check_app_r(entries, values):
    wrong = [f"{k}/{n}" for (k, n), v in entries.items()
             if (k, n) in values and int(values[(k, n)][1], 16) != v]
    if wrong:
        sys.exit("aapt did not keep the ids of R.java: " + ", ".join(wrong[:20]))


def main():
    aar_dirs = unpack_aars()
    if sys.argv[3:4] == ["nolink"]:
        return
    entries = app_r()
    found = defined([RES] + [os.path.join(d, "res") for d in aar_dirs])
    values = link(sys.argv[1], pinned_values(entries, found), aar_dirs)
    check_app_r(entries, values)
    library_r(aar_dirs, values)
    write_if_changed(os.path.join(TARGET, "test-classes", "com", "android", "tools", "test_config.properties"),
                     f"android_resource_apk={TARGET}/resources.ap_\n"
                     f"android_merged_manifest={MANIFEST}\n"
                     f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    main()
