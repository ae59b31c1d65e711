#!/usr/bin/env python3
"""Pins every resource that res/ defines to the number that the committed R.java gives it.

Usage: public_ids.py R.java RES_DIR
Writes RES_DIR/values/public.xml (a <public> entry for each resource of R.java that RES_DIR
defines; aapt refuses one that it does not) and RES_DIR/values/ids.xml (every R.id).
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style",
              "array": "array", "string-array": "array", "integer-array": "array",
              "bool": "bool", "integer": "integer", "attr": "attr", "drawable": "drawable"}


def read_r(path):
    ids, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = re.search(r"static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
        if m and kind != "styleable":
            ids[(kind, m.group(1))] = int(m.group(2), 0)
    return ids


def defined(res):
    found = set()
    for folder in os.listdir(res):
        kind = folder.split("-")[0]
        for name in os.listdir(os.path.join(res, folder)):
            path = os.path.join(res, folder, name)
            if kind != "values":
                found.add((kind, name.split(".")[0], name.split(".")[0]))
                continue
            if name in ("public.xml", "ids.xml"):
                continue
            for el in ET.parse(path).getroot().iter():
                tag = el.get("type") if el.tag == "item" else VALUE_TAGS.get(el.tag)
                if tag and el.get("name") and not (tag == "attr" and el.get("name").startswith("android:")):
                    found.add((tag, el.get("name").replace(".", "_"), el.get("name")))
    return found


def main():
    r, res = read_r(sys.argv[1]), sys.argv[2]
    values = os.path.join(res, "values")
    os.makedirs(values, exist_ok=True)
    with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for kind, name in sorted(r):
            if kind == "id":
                out.write('    <item type="id" name="%s"/>\n' % name)
        out.write("</resources>\n")
    publics = {(kind, real) for kind, key, real in defined(res) if (kind, key) in r}
    publics |= {(kind, name) for kind, name in r if kind == "id"}
    with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n")
        for kind, real in sorted(publics):
            out.write('    <public type="%s" name="%s" id="0x%08x"/>\n'
                      % (kind, real, r[(kind, real.replace(".", "_"))]))
        out.write("</resources>\n")


if __name__ == "__main__":
    main()
