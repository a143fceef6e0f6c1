#!/bin/sh
# Starts the TAP server (ServerApplication) as the appliance would, after `mvn -q package`.
# The working folder (default target/server) stands in for the appliance's volumes: names such
# as sys:\etc\... are plain file names in it. It gets the extension jar under its exact name and
# what start-up reads; the native stand-ins are taken from target/native.
# Usage: ./start-server.sh [working folder]
root=$(cd "$(dirname "$0")" && pwd)
work=${1:-$root/target/server}
mkdir -p "$work" && cd "$work" || exit 1
cp "$root/target/extend.jar" 'SYS:\etc\applianc\extend.jar' || exit 1
for f in 'c:\nwserver\startup.ncf' 'sys:\etc\ntp.cfg'; do [ -f "$f" ] || : > "$f"; done
exec java -Djava.library.path="$root/target/native" -cp "$root/target/classes" \
	com.novell.appliance.server.ServerApplication
