#!/usr/bin/env bash
# Starts the stand-in for the outside hosts on 127.0.0.1:443 (https) and :80 (http); needs root.
# First makes, in stubs/internet/run/ (git-ignored): the self-signed key (standin.p12, SAN for every host), the
# trust store for the program's JVM (truststore.p12, password changeit) and the hosts file (hosts).
# "start.sh files" only makes those files.
set -eu
here="$(cd "$(dirname "$0")" && pwd)"
run="$here/run"
names="api.themoviedb.org image.tmdb.org www.themoviedb.org www.filmaffinity.com pics.filmaffinity.com www.homepage.example www.youtube.com"
mkdir -p "$run"
if [ ! -f "$run/truststore.p12" ]; then
  rm -f "$run/standin.p12"
  keytool -genkeypair -alias standin -keyalg RSA -validity 3650 -dname CN=standin \
    -ext "SAN=$(printf 'dns:%s,' $names)dns:localhost,ip:127.0.0.1" \
    -keystore "$run/standin.p12" -storetype PKCS12 -storepass changeit
  keytool -exportcert -alias standin -keystore "$run/standin.p12" -storepass changeit -rfc -file "$run/standin.crt"
  keytool -importcert -noprompt -alias standin -file "$run/standin.crt" -keystore "$run/truststore.p12" \
    -storetype PKCS12 -storepass changeit
fi
echo "127.0.0.1 localhost $names" > "$run/hosts"
[ "${1:-}" = files ] && exit 0
cd "$here/../.."
# the server needs only Jackson, which the program's build already resolves
[ -s "$run/cp.txt" ] || mvn -q -B dependency:build-classpath -Dmdep.outputFile="$run/cp.txt"
exec java -cp "$(tr ':' '\n' < "$run/cp.txt" | grep /jackson- | paste -sd:)" "$here/StandInServer.java" "$here"
