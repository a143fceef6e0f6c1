# Sample appliance settings (NAS) for the OAC run: the directory settings ReadPropsNAS reads.
set authentication ichainacl=cn=OAC,o=acme
add authentication aclcheck ldap address=localhost
set authentication aclcheck ldap port=3636
set authentication aclcheck ldap bindusername=cn=admin,o=acme
set authentication aclcheck ldap bindpassword=adminpw
set authentication aclcheck ldap enablesecure=yes
set authentication aclcheck ldap clientcertfile=ldap.pem
