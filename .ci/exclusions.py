#!/usr/bin/env python3
"""Keeps build-exclusions.txt in step with the compilers.

Compiles (mvn -o compile), adds each first-commit source file that kotlinc or javac reports an error in to
build-exclusions.txt with its first error as the reason, and repeats until the build compiles.
  --retry PATH...   take these files (or folders) off the list first, then converge
  --retry-all       take every file off the list except the given R classes, then converge
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
LIST = os.path.join(ROOT, 'build-exclusions.txt')
COPY = os.path.join(ROOT, 'app', 'target', 'src') + '/'
KT = re.compile(r'^\[ERROR\] (?:e: )?file://(\S+?\.(?:kt|java)):(\d+):\d+ (.*)$')
JV = re.compile(r'^\[ERROR\] (/\S+?\.java):\[(\d+),\d+\] (.*)$')


def read():
    entries = {}
    for line in open(LIST, encoding='utf-8'):
        line = line.rstrip('\n')
        if not line.strip() or line.startswith('#'):
            continue
        path, _, why = line.partition(' # ')
        entries[path.strip()] = why.strip()
    return entries


def write(entries):
    with open(LIST, 'w', encoding='utf-8') as f:
        for path in sorted(entries):
            f.write(f'{path} # {entries[path]}\n')


def build():
    p = subprocess.run(['mvn', '-o', '-B', '-q', 'compile'], cwd=ROOT, capture_output=True, text=True)
    return p.returncode, p.stdout + p.stderr


def main():
    entries = read()
    args = sys.argv[1:]
    if args[:1] == ['--retry-all']:
        entries = {k: v for k, v in entries.items() if v.startswith('given generated R')}
    elif args[:1] == ['--retry']:
        for a in args[1:]:
            a = a.rstrip('/').removeprefix('src/main/java/')
            entries = {k: v for k, v in entries.items() if not (k == a or k.startswith(a + '/'))}
    entries = {k: v for k, v in entries.items() if os.path.exists(os.path.join(ROOT, 'src', 'main', 'java', k))}
    write(entries)
    for it in range(60):
        rc, out = build()
        bad, foreign = {}, []
        lines = out.splitlines()
        for i, line in enumerate(lines):
            m = KT.match(line) or JV.match(line)
            if not m:
                continue
            path, msg = m.group(1), m.group(3).strip()
            if msg == 'cannot find symbol':
                sym = next((l.split('symbol:', 1)[1].strip() for l in lines[i + 1:i + 4] if 'symbol:' in l), '')
                msg = f'{msg}: {sym}' if sym else msg
            if path.startswith(COPY):
                rel = path[len(COPY):]
                bad.setdefault(rel, f'does not compile yet: {msg[:160]}')
            else:
                foreign.append(line)
        if foreign and not bad:
            print('\n'.join(foreign[:50]))
            sys.exit('errors outside the first-commit sources: fix them by hand')
        if not bad:
            if rc != 0:
                print(out[-5000:])
                sys.exit('build failed without a file error')
            print(f'converged after {it} rounds; {len(entries)} files excluded')
            return
        entries.update(bad)
        write(entries)
        print(f'round {it}: {len(bad)} more excluded, {len(entries)} in all', flush=True)


main()
