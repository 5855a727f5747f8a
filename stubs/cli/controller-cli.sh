#!/bin/bash
# Stand-in for a wireless controller's command line, as ControllerTelnetTask and the SSH console read it: the
# login shell of the SSH test user that .ci/sshd makes. It answers from what the tests write in the user's home:
# commands/<command line> holds a command's output; enable-password holds the password that "en" asks for
# (without it the login lands in enable mode, as a controller with enable bypass does). "no paging" is taken
# silently. The prompt names the address the client reached: "(127.0.0.1) >", "(127.0.0.1) #".
name=$(echo "$SSH_CONNECTION" | cut -d' ' -f3)
if [ -f "$HOME/enable-password" ]; then mode='>'; else mode='#'; fi
while printf '(%s) %s' "$name" "$mode" && IFS= read -r line; do
    line=${line%$'\r'}
    if [ -z "$line" ] || [ "$line" = "no paging" ]; then
        continue
    elif [ "$line" = en ] && [ "$mode" = '>' ]; then
        printf 'Password:'
        IFS= read -rs password
        printf '\n'
        [ "${password%$'\r'}" = "$(cat "$HOME/enable-password")" ] && mode='#'
    elif [ "$line" = exit ]; then
        exit 0
    elif [ -f "$HOME/commands/$line" ]; then
        cat "$HOME/commands/$line"
    else
        printf "%% Invalid input detected at '^' marker.\n"
    fi
done
