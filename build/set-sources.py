#!/usr/bin/env python3
"""Writes the build list (<app.sources> in pom.xml) from a file of paths under src/main/java, one a line."""
import re, sys
entries = sorted(set(l.strip() for l in open(sys.argv[1]) if l.strip()))
pom = open("pom.xml").read()
body = "".join(f"      {e}\n" for e in entries)
pom = re.sub(r"<app\.sources>.*?</app\.sources>", lambda m: f"<app.sources>\n{body}    </app.sources>", pom, flags=re.S)
open("pom.xml", "w").write(pom)
