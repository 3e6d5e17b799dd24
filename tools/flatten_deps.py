#!/usr/bin/env python3
"""Dev-time tool: rewrites the flattened dependency block of pom.xml from tools/deps.txt.

Android libraries (androidx.* and any AAR) name each other with exact version ranges and often with
the wrong type (jar for an AAR), which Maven can't resolve. This script reads their POMs itself,
the way Gradle would: the highest version wins, a POM's dependencyManagement block aligns the
versions of the family it names, a library that names Android ones is read the same way, a Kotlin-multiplatform root is replaced by its -android or -jvm
artifact, and pins force a version. Every such artifact is then written to pom.xml explicitly, with
its type and a *:* exclusion. Other libraries keep Maven's own transitive resolution.
Run it after changing deps.txt: python3 tools/flatten_deps.py
"""
import os, re, subprocess, sys, tempfile, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
REPO = os.path.expanduser("~/.m2/repository")
BEGIN, END = "<!-- flattened:begin -->", "<!-- flattened:end -->"


def vkey(v):
    return [(0, int(p), "") if p.isdigit() else (1, 0, p) for p in re.split(r"[.\-]", v)]


def vmax(a, b):
    if a is None:
        return b
    return b if vkey(b) > vkey(a) else a


def pom_path(g, a, v):
    return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"


def fetch(gavs):
    """Downloads the POMs that are not in the local repository yet: one Maven run for all,
    then one at a time for what that run could not get."""
    gavs = [x for x in set(gavs) if not os.path.exists(pom_path(*x))]
    if not gavs:
        return
    deps = "".join(f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>pom</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>"
                   f"</exclusion></exclusions></dependency>" for g, a, v in gavs)
    with tempfile.TemporaryDirectory() as d:
        with open(f"{d}/pom.xml", "w") as f:
            f.write(f"<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId>"
                    f"<version>1</version><dependencies>{deps}</dependencies></project>")
        subprocess.run(["mvn", "-q", "-B", "-f", f"{d}/pom.xml", "dependency:resolve"], capture_output=True)
    for g, a, v in gavs:
        if not os.path.exists(pom_path(g, a, v)):
            subprocess.run(["mvn", "-q", "-B", "dependency:get", f"-Dartifact={g}:{a}:{v}:pom",
                            "-Dtransitive=false"], capture_output=True, cwd="/tmp")


def text(e, tag):
    c = e.find(tag)
    return c.text.strip() if c is not None and c.text else None


def read_pom(g, a, v):
    p = pom_path(g, a, v)
    if not os.path.exists(p):
        sys.exit(f"missing POM {g}:{a}:{v}")
    xml = re.sub(r'\sxmlns="[^"]+"', "", open(p, encoding="utf-8").read(), count=1)
    root = ET.fromstring(xml)

    def ver(s):
        s = (s or "").replace("${project.version}", v).replace("${version}", v)
        return s.strip("[]()").split(",")[0].strip()
    deps, managed = [], []
    for d in root.findall("dependencies/dependency"):
        if text(d, "scope") in ("test", "provided", "system") or text(d, "optional") == "true":
            continue
        if text(d, "version"):
            deps.append((text(d, "groupId"), text(d, "artifactId"), ver(text(d, "version"))))
    for d in root.findall("dependencyManagement/dependencies/dependency"):
        if text(d, "version") and text(d, "scope") != "import":
            managed.append((text(d, "groupId"), text(d, "artifactId"), ver(text(d, "version"))))
    return text(root, "packaging") or "jar", deps, managed


def android(g):
    return g.startswith("androidx.") or g.startswith("com.google.android.") or g.startswith("com.google.firebase")


def main():
    roots, pins, omit = [], {}, set()
    for line in open(f"{ROOT}/tools/deps.txt"):
        words = line.split("#")[0].split()
        if not words:
            continue
        if words[0] == "omit":
            omit.add(tuple(words[1].split(":")))
            continue
        g, a, v = words[-1].split(":")
        if words[0] == "pin":
            pins[(g, a)] = v
        else:
            roots.append(((g, a), v, words[0] == "test"))
    sel = {}
    for ga, v, _ in roots:
        sel[ga] = vmax(sel.get(ga), pins.get(ga, v))
    constraints, edges, redirect, packaging, flat = {}, {}, {}, {}, set()
    changed = True
    while changed:
        changed = False
        todo = [(g, a, v) for (g, a), v in sel.items() if (g, a, v) not in packaging]
        fetch(todo)
        for g, a, v in todo:
            pk, deps, managed = read_pom(g, a, v)
            packaging[(g, a, v)] = pk
            if not (android(g) or pk == "aar" or any(android(dg) for dg, _, _ in deps)):
                continue
            flat.add((g, a))
            edges[(g, a)] = [(dg, da) for dg, da, _ in deps]
            for dg, da, dv in deps:
                if dg == g and da in (a + "-android", a + "-jvm"):
                    redirect[(g, a)] = (dg, da)
                nv = vmax(sel.get((dg, da)), pins.get((dg, da), dv))
                if nv != sel.get((dg, da)):
                    sel[(dg, da)] = nv
                    changed = True
            for mg, ma, mv in managed:
                constraints[(mg, ma)] = vmax(constraints.get((mg, ma)), mv)
        for ga, cv in constraints.items():
            if ga in sel and ga not in pins and vmax(sel[ga], cv) != sel[ga]:
                sel[ga] = cv
                changed = True
    # scope: compile when reached from a non-test root through flattened artifacts
    main_reach, stack = set(), [ga for ga, _, t in roots if not t]
    while stack:
        ga = stack.pop()
        if ga in main_reach:
            continue
        main_reach.add(ga)
        stack.extend(edges.get(ga, []))
    out = []
    for (g, a), v in sorted(sel.items()):
        pk = packaging[(g, a, v)]
        flat_one = (g, a) in flat
        if (g, a) in redirect or (g, a) in omit:
            continue
        typ = "aar" if pk == "aar" else "jar"
        scope = "" if (g, a) in main_reach else "<scope>test</scope>"
        excl = ("<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions>"
                if flat_one else "")
        out.append(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>"
                   f"<type>{typ}</type>{scope}{excl}</dependency>")
    pom = open(f"{ROOT}/pom.xml").read()
    i, j = pom.index(BEGIN) + len(BEGIN), pom.index(END)
    pom = pom[:i] + "\n" + "\n".join(out) + "\n    " + pom[j:]
    open(f"{ROOT}/pom.xml", "w").write(pom)
    print(f"{len(out)} dependencies written")


if __name__ == "__main__":
    main()
