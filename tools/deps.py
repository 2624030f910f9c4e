#!/usr/bin/env python3
"""Expands tools/deps.txt into the full dependency graph and writes it into pom.xml.

Maven cannot resolve AARs transitively (their POMs name other AARs without a type), so every
artifact of the graph is listed in the pom with its type and with its own dependencies excluded.
The graph comes from `mvn dependency:tree -Dverbose`; the highest version of each
group:artifact wins. Run it again after changing deps.txt: python3 tools/deps.py
"""
import os, re, subprocess, tempfile

HERE = os.path.dirname(os.path.abspath(__file__))
POM = os.path.join(HERE, '..', 'pom.xml')
LINE = re.compile(r'([\w.\-]+):([\w.\-]+):(jar|aar|pom|bundle):([\w.\-]+):(compile|runtime|provided|test)')


def vkey(v):
    return [(0, int(p), '') if p.isdigit() else (-1, 0, p) for p in re.split(r'[.\-]', v)]


def seed_pom(deps):
    body = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>{t}</type>{"<scope>test</scope>" if s == "test" else ""}</dependency>\n'
        for (g, a), (v, t, s) in sorted(deps.items()))
    # managed versions stand for the hard version ranges of the ktx POMs, which Maven cannot resolve
    managed = ''.join(
        f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>{t}</type></dependency>\n' for (g, a), (v, t, s) in sorted(deps.items()))
    return ('<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
            '<groupId>tmp</groupId><artifactId>seed</artifactId><version>1</version>'
            f'<dependencyManagement><dependencies>\n{managed}</dependencies></dependencyManagement>'
            f'<dependencies>\n{body}</dependencies></project>\n')


def tree(deps):
    d = tempfile.mkdtemp()
    with open(os.path.join(d, 'pom.xml'), 'w') as f:
        f.write(seed_pom(deps))
    out = os.path.join(d, 'tree.txt')
    run = subprocess.run(['mvn', '-q', '-B', 'org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree', '-Dverbose', '-DoutputFile=' + out],
                         cwd=d, capture_output=True, text=True)
    if run.returncode:
        # a hard range that Maven cannot resolve: take the version it names, and again
        m = re.search(r'No versions available for ([\w.\-]+):([\w.\-]+):(\w+):\[([\w.\-]+)\]', run.stdout)
        if not m:
            raise SystemExit(run.stdout)
        g, a, t, v = m.groups()
        deps[(g, a)] = (v, t, 'compile')
        return tree(deps)
    return open(out).read().splitlines()[1:]


def main():
    top, pins = {}, set()
    for line in open(os.path.join(HERE, 'deps.txt')):
        if line.strip() and not line.startswith('#'):
            g, a, v, t, *flags = line.strip().split(':')
            top[(g, a)] = (v, t, 'test' if 'test' in flags else 'compile')
            if 'pin' in flags:
                pins.add((g, a))
    deps = dict(top)
    while True:
        found, scopes = dict(deps), {}
        for line in tree(deps):
            m = LINE.search(line)
            if not m:
                continue
            g, a, t, v, s = m.groups()
            key, t = (g, a), 'jar' if t == 'bundle' else t
            scopes.setdefault(key, set()).add(s)
            old = found.get(key)
            if key not in pins and (old is None or vkey(v) > vkey(old[0])):
                found[key] = (v, t, 'compile')
        for key, (v, t, _) in found.items():
            test = top.get(key, (0, 0, 'compile'))[2] == 'test' or scopes.get(key) == {'test'}
            found[key] = (v, t, 'test' if test else 'compile')
        if found == deps:
            break
        deps = found
    for (g, a), (v, t, s) in deps.items():
        # the tree gives the type the referring POM names; the artifact's own POM says what it is
        pom = os.path.expanduser(f'~/.m2/repository/{g.replace(".", "/")}/{a}/{v}/{a}-{v}.pom')
        m = re.search(r'<packaging>(\w+)</packaging>', open(pom).read()) if os.path.exists(pom) else None
        if m and m.group(1) in ('aar', 'pom'):
            deps[(g, a)] = (v, m.group(1), s)
        elif m:
            deps[(g, a)] = (v, 'jar', s)
    text = open(POM).read()
    rows = ''.join(
        f'    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
        f'<type>{t}</type>{"<scope>test</scope>" if s == "test" else ""}'
        f'<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>\n'
        for (g, a), (v, t, s) in sorted(deps.items()) if t != 'pom')
    text = re.sub(r'(<!-- deps:begin[^>]*-->\n).*?(\s*<!-- deps:end -->)', lambda m: m.group(1) + rows.rstrip('\n') + m.group(2),
                  text, flags=re.S)
    open(POM, 'w').write(text)


if __name__ == '__main__':
    main()
