#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml), after maven-dependency-plugin
# wrote the AAR paths to target/aar/main.txt and target/aar/test.txt. It
#  1. unzips each AAR into target/aar/exploded/<name>/
#  2. unzips its classes.jar (+ libs/*.jar) into target/classes (main) or target/test-classes (test-only AARs)
#     -> both class paths see them, since Maven puts the output directories on them
#  3. runs aapt (aapt1, Debian) on app res + every AAR's res, against the framework resources
#     given as $3 (default Debian's framework-res.apk = API 29; $4 = that API level):
#       target/android/resources.ap_         binary manifest + resources.arsc + res/ + assets/
#       target/generated-sources/r/**/R.java  R of the app package and of every AAR package (same ids)
#  4. writes com/android/tools/test_config.properties (Robolectric) into target/test-classes
set -euo pipefail
base=$1                       # ${project.basedir}
target=$2                     # ${project.build.directory}
framework=${3:-/usr/share/android-framework-res/framework-res.apk}   # ${android.framework.res}
framework_api=${4:-29}                                                # ${android.framework.api}
app_aliases=${5:-}                   # ${android.extra.packages}: more names the app's R is imported under
manifest=$base/src/main/AndroidManifest.xml

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "android-res.sh: '$tool' missing: run scripts/setup-debian.sh" >&2; exit 1; }
done
[ -f "$framework" ] || { echo "android-res.sh: $framework missing: run scripts/setup-debian.sh" >&2; exit 1; }

exploded=$target/aar/exploded
gen=$target/generated-sources/r
out=$target/android
rm -rf "$exploded" "$gen" "$out"
mkdir -p "$exploded" "$gen" "$out/assets" "$target/classes" "$target/test-classes/com/android/tools"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
res_args=(-S "$base/src/main/res")     # first -S wins: app, then AARs in Maven resolution order
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$out/assets/"
pkgs=()

for scope in main test; do
  list=$target/aar/$scope.txt
  [ -s "$list" ] || continue
  IFS=: read -r -a aars < "$list" || true   # the list has no final newline
  for aar in "${aars[@]}"; do
    dir=$exploded/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes; [ $scope = test ] && classes=$target/test-classes
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    [ $scope = main ] || continue        # test-only AARs (androidx.test:monitor, ...): classes only
    if [ -d "$dir/res" ]; then
      # Rewrite what aapt2 accepts but aapt1 rejects (meaning unchanged):
      #   <id name="x"/>                       -> <item type="id" name="x"/>        (lifecycle, savedstate, ...)
      #   <attr format="f" name="android:x"/>  -> <attr name="android:x"/>           (constraintlayout)
      #   <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction" name="x">30%</item> (material 1.6)
      find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="\(android:[^"]*\)"#<attr name="\1"#g' \
        -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' \
        -e 's#<dimen name="\([^"]*\)">\([-0-9.]*%p\?\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
      # Drop resource dirs qualified for a newer API than the framework we link against: they may name
      # framework resources it lacks (material 1.6: values-v31 -> @android:color/system_neutral1_1000, API 31).
      # Loss: those overrides (e.g. Material You colors) are absent, also when Robolectric runs sdk 35.
      for d in "$dir"/res/*-v[0-9]*; do
        if [ -d "$d" ] && [ "${d##*-v}" -gt "$framework_api" ]; then rm -rf "$d"; fi
      done
      res_args+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && cp -r "$dir/assets/." "$out/assets/"
    if [ -s "$dir/R.txt" ]; then         # the AAR's code reads <its package>.R.* : generate that R too
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
      [ "$pkg" != "$app_pkg" ] && pkgs+=("$pkg")
    fi
  done
done

# aapt1 also rejects a forward reference (@id/x above the @+id/x that creates it), which aapt2
# accepts and material's layouts use: declare every @+id/... found anywhere as an id resource.
mkdir -p "$out/ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i = 1; i < ${#res_args[@]}; i += 2)); do
    grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_args[i]}" --include='*.xml' || true
  done | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$out/ids/values/ids.xml"
res_args+=(-S "$out/ids")

extra=$(printf '%s\n' "${pkgs[@]}" ${app_aliases//:/ } | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$framework" "${res_args[@]}" -A "$out/assets" \
  --extra-packages "$extra" -J "$gen" -F "$out/resources.ap_"

# Robolectric 4.18 (binary resources) reads only these three keys of this file
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$out/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) res dirs; R for $app_pkg + $(printf '%s\n' "${pkgs[@]}" | sort -u | wc -l) AAR packages"
