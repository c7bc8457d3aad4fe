#!/usr/bin/env bash
# Links the app's and the AARs' resources with Debian's aapt2 (package 'aapt'): takes AAR resources
# as published (no dialect rewriting) and honours res/values/public.xml and an optional
# <src/main>/stable-ids.txt ("pkg:type/name = 0x7f......", any type may be pinned, anim to 0x7f01 too).
# usage: aapt2.sh <dir with AndroidManifest.xml, res/ [, assets/, stable-ids.txt]> <project.build.directory> <app package>
set -euo pipefail
base=$1 out=$2 pkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
gen=$out/generated-sources/r x=$out/aar-x cls=$out/classes flat=$out/flat
rm -rf "$gen" "$x" "$flat"; mkdir -p "$gen" "$x" "$flat" "$cls/com/android/tools"
ov=() libs=()
for aar in "$out"/aar/*.aar; do
  n=$(basename "$aar" .aar) d=$x/$(basename "$aar" .aar); unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$cls"; done
  [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o "$flat/$n.zip" && ov+=(-R "$flat/$n.zip")
  [ -s "$d/R.txt" ] && libs+=("$d")
done
rm -f "$cls/META-INF/MANIFEST.MF"
aapt2 compile --dir "$base/res" -o "$flat/app.zip"
opt=(); [ -f "$base/stable-ids.txt" ] && opt+=(--stable-ids "$base/stable-ids.txt")
[ -d "$base/assets" ] && opt+=(-A "$base/assets")
aapt2 link -o "$out/resources.ap_" -I "$fw" --manifest "$base/AndroidManifest.xml" --auto-add-overlay \
  "${ov[@]}" -R "$flat/app.zip" "${opt[@]}" --java "$gen" --output-text-symbols "$out/R.txt"

for d in "${libs[@]}"; do
  p=$(tr -d '\n\r' < "$d/AndroidManifest.xml" | sed -E 's/.*<manifest[^>]*package="([^"]+)".*/\1/')
  mkdir -p "$gen/${p//.//}"
  awk -v pkg="$p" '
    function add(t, f) { if (!(t in body)) order[++n] = t; body[t] = body[t] "    public static final " f ";\n" }
    FNR == NR { want[$2 " " $3] = $1; next }
    ($2 " " $3) in want {
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); add($2, "int[] " $3 " = " v) } else add($2, "int " $3 " = " $4)
      delete want[$2 " " $3]
    }
    END {
      for (k in want) { split(k, a, " "); add(a[1], want[k] == "int[]" ? "int[] " a[2] " = {}" : "int " a[2] " = 0") }
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$d/R.txt" "$out/R.txt" > "$gen/${p//.//}/R.java"
done

cat > "$cls/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=$pkg
PROPS
