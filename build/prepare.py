#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): prepares what the Android toolchain would.

1. Unpacks each AAR (copied by maven-dependency-plugin to target/aars) : its classes.jar and libs/*.jar go into
   target/classes, so every later compile and the tests see them; its res/ is rewritten for Debian's aapt.
2. Runs aapt over src/main/res + every AAR's res: R.java for com.rallevik.ets and for every AAR's package, and the
   resource APK that Robolectric loads (target/prep/resources.ap_, with the app's and the AARs' assets), found
   through test_config.properties.
3. Writes com.rallevik.ets.BuildConfig.
4. Copies src/main/java and stubs/ minus build/exclusions.txt into target/src, the one source root of the compile.
Usage: prepare.py <project dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
target = os.path.join(base, 'target')
prep = os.path.join(target, 'prep')
classes = os.path.join(target, 'classes')
src_out = os.path.join(target, 'src')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'com.rallevik.ets'


def read_exclusions():
    out = set()
    with open(os.path.join(base, 'build', 'exclusions.txt')) as f:
        for line in f:
            line = line.split('#', 1)[0].strip()
            if line:
                out.add(line)
    return out


def copy_sources():
    excluded = read_exclusions()
    shutil.rmtree(src_out, ignore_errors=True)
    for root in ('src/main/java', 'stubs'):
        top = os.path.join(base, root)
        for dp, _, fn in os.walk(top):
            for f in fn:
                if not f.endswith(('.java', '.kt')):
                    continue
                rel = os.path.relpath(os.path.join(dp, f), base)
                if rel in excluded:
                    continue
                dst = os.path.join(src_out, os.path.relpath(os.path.join(dp, f), top))
                os.makedirs(os.path.dirname(dst), exist_ok=True)
                shutil.copy2(os.path.join(dp, f), dst)


def rewrite_res(res):
    """The rewrites GUIDE.md lists, so that Debian's aapt (API 29) links newer AAR resources."""
    for d in os.listdir(res):
        m = re.search(r'-v(\d+)', d)
        if m and int(m.group(1)) >= 31:
            shutil.rmtree(os.path.join(res, d))
    macros = {}
    for dp, _, fn in os.walk(res):
        for f in fn:
            if f.endswith('.xml'):
                t = open(os.path.join(dp, f), encoding='utf-8').read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', t))
    for dp, _, fn in os.walk(res):
        for f in fn:
            if not f.endswith('.xml'):
                continue
            p = os.path.join(dp, f)
            t = open(p, encoding='utf-8').read()
            n = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', t)
            n = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', n)
            n = re.sub(r'(<attr) format="[^"]*" (name="android:[^"]+")', r'\1 \2', n)
            n = re.sub(r'(<attr name="android:[^"]+") format="[^"]*"', r'\1', n)
            n = n.replace('"@id/', '"@+id/')
            n = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', n)
            n = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], n)
            n = re.sub(r'<dimen name="([^"]+)">(-?[0-9.]+%)</dimen>',
                       r'<item name="\1" type="dimen" format="fraction">\2</item>', n)
            n = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', n)
            if n != t:
                open(p, 'w', encoding='utf-8').write(n)


def unpack_aars():
    """Returns [(package, res dir)] of the AARs that have resources."""
    shutil.rmtree(prep, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    libs = []
    aars = os.path.join(target, 'aars')
    for name in sorted(os.listdir(aars)):
        if not name.endswith('.aar'):
            continue
        d = os.path.join(prep, 'aar', name[:-4])
        with zipfile.ZipFile(os.path.join(aars, name)) as z:
            z.extractall(d)
        jars = [os.path.join(d, 'classes.jar')]
        if os.path.isdir(os.path.join(d, 'libs')):
            jars += [os.path.join(d, 'libs', j) for j in sorted(os.listdir(os.path.join(d, 'libs'))) if j.endswith('.jar')]
        for jar in jars:
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    for n in z.namelist():
                        if (n.endswith('.class') and not n.startswith('META-INF/')) or n.endswith('.kotlin_module'):
                            z.extract(n, classes)
        res = os.path.join(d, 'res')
        manifest = open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        if os.path.isdir(res) and os.listdir(res):
            rewrite_res(res)
            libs.append((pkg, res))
    return libs


def app_res():
    """src/main/res as aapt v1 takes it: it knows no navigation type, so the graphs go in as xml resources."""
    res = os.path.join(prep, 'res')
    shutil.copytree(os.path.join(base, 'src/main/res'), res)
    nav = os.path.join(res, 'navigation')
    if os.path.isdir(nav):
        os.makedirs(os.path.join(res, 'xml'), exist_ok=True)
        for f in os.listdir(nav):
            shutil.move(os.path.join(nav, f), os.path.join(res, 'xml', f))
        os.rmdir(nav)
    for dp, _, fn in os.walk(res):
        for f in fn:
            if f.endswith('.xml'):
                p = os.path.join(dp, f)
                t = open(p, encoding='utf-8').read()
                if '@navigation/' in t:
                    open(p, 'w', encoding='utf-8').write(t.replace('@navigation/', '@xml/'))
    return res


def run_aapt(libs):
    gen = os.path.join(prep, 'r')
    os.makedirs(gen, exist_ok=True)
    apk = os.path.join(prep, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', os.path.join(base, 'src/main/AndroidManifest.xml'), '-I', FRAMEWORK, '-J', gen, '-F', apk,
           '-S', app_res()]
    for _, res in libs:
        cmd += ['-S', res]
    for assets in [os.path.join(base, 'src/main/assets')] + sorted(glob.glob(os.path.join(prep, 'aar', '*', 'assets'))):
        if os.path.isdir(assets):
            cmd += ['-A', assets]
    pkgs = sorted({p for p, _ in libs if p != PACKAGE})
    cmd += ['--extra-packages', ':'.join(pkgs)]
    subprocess.run(cmd, check=True)
    core_r = os.path.join(gen, 'androidx/core/R.java')
    if os.path.exists(core_r):
        t = open(core_r).read()
        m = re.search(r'public static final int ColorStateListItem_lStar\s*=\s*(\w+);', t)
        if m and 'ColorStateListItem_android_lStar' not in t:
            t = t.replace(m.group(0), m.group(0) + '\n        public static final int ColorStateListItem_android_lStar=%s;' % m.group(1))
            open(core_r, 'w').write(t)
    for dp, _, fn in os.walk(gen):
        for f in fn:
            dst = os.path.join(src_out, os.path.relpath(os.path.join(dp, f), gen))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(os.path.join(dp, f), dst)
    build_config = os.path.join(src_out, 'com/rallevik/ets/BuildConfig.java')
    with open(build_config, 'w') as f:
        f.write('package com.rallevik.ets;\n\npublic final class BuildConfig {\n'
                '  public static final boolean DEBUG = false;\n'
                '  public static final String APPLICATION_ID = "com.rallevik.ets";\n}\n')
    test_config = os.path.join(target, 'test-classes/com/android/tools/test_config.properties')
    os.makedirs(os.path.dirname(test_config), exist_ok=True)
    with open(test_config, 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n'
                % (apk, os.path.join(base, 'src/main/AndroidManifest.xml'), PACKAGE))


if __name__ == '__main__':
    copy_sources()
    run_aapt(unpack_aars())
