/*
 * Implements HostnameVerifier by checking the peer's leaf certificate against the requested host
 * name. Names that match the IP-address pattern are compared with the certificate's iPAddress
 * subject alternative names. All other names are compared with its dNSName entries, where
 * matchDomain allows exact matches or a single leading wildcard label. The strict flag, fixed at
 * construction, adds one more wildcard restriction. Unreadable certificates, non-ASCII names and
 * missing alternative names all lead to rejection.
 */
package com.vivo.unionsdk.ssl;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertHostnameVerifier implements HostnameVerifier {
    private static final Pattern ipAddressPattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 238));
    /**
     * When true, matchDomain rejects wildcard patterns whose part after the wildcard has no
     * further dot.
     */
    private final boolean strict;

    public CertHostnameVerifier(boolean strict) {
        this.strict = strict;
    }

    public static boolean isIpAddress(String hostname) {
        // The whole host name must match the pattern, not just a substring of it.
        return ipAddressPattern.matcher(hostname).matches();
    }

    private boolean verifyIpAddress(String hostname, X509Certificate certificate) {
        // 7 = iPAddress entries of the subject alternative names
        List<String> ipAddresses = getSubjectAltNames(certificate, 7);
        int size = ipAddresses.size();
        for (int i = 0; i < size; i++) {
            // A plain case-insensitive string comparison, with no parsing or normalisation of the
            // address text.
            if (hostname.equalsIgnoreCase(ipAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyCertificate(String hostname, X509Certificate certificate) {
        // The IP and DNS paths never overlap, so an IP host is never matched against dNSName
        // entries.
        return isIpAddress(hostname) ? verifyIpAddress(hostname, certificate) : verifyDnsName(hostname, certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the first peer certificate, the leaf, is checked. SSLException also covers an
            // unverified peer, and it results in a rejection rather than a thrown error.
            X509Certificate certificate = (X509Certificate) session.getPeerCertificates()[0];
            return verifyCertificate(hostname, certificate);
        } catch (SSLException e) {
            return false;
        }
    }

    private boolean verifyDnsName(String hostname, X509Certificate certificate) {
        if (!isAscii(hostname)) {
            return false;
        }
        // Lowercasing with Locale.US keeps case folding independent of the device's default
        // locale.
        String hostname2 = hostname.toLowerCase(Locale.US);
        // 2 = dNSName entries of the subject alternative names
        List<String> altNames = getSubjectAltNames(certificate, 2);
        int size = altNames.size();
        for (int i = 0; i < size; i++) {
            if (matchDomain(hostname2, altNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each subject alternative name is a list whose first element is the Integer type and whose
     * second is the value. Only entries of the requested type with a non-null String value are
     * kept. A certificate with no such names or one that cannot be parsed yields an empty list,
     * which makes both callers return false.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int susagetype) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> listCollection = certificate.getSubjectAlternativeNames();
            if (listCollection == null) {
                return Collections.emptyList();
            }
            for (List<?> name : listCollection) {
                if (name != null && name.size() >= 2) {
                    Integer itype = (Integer) name.get(0);
                    if (itype != null && itype == susagetype) {
                        String subject = (String) name.get(1);
                        if (subject != null) {
                            result.add(subject);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    private boolean matchDomain(String hostnamename, String cert_domain) {
        // Rejects null or empty inputs and inputs that begin or end with fixed markers before any
        // comparison.
        if (hostnamename != null && hostnamename.length() != 0 && !hostnamename.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 181)) && !hostnamename.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 191)) && cert_domain != null && cert_domain.length() != 0 && !cert_domain.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 224)) && !cert_domain.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
            // Both the host and the pattern are given a trailing dot when they lack the checked
            // suffix, so the two compare in the same absolute form.
            if (!hostnamename.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 144))) {
                hostnamename = hostnamename + ".";
            }
            String cert_domain2 = cert_domain.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 28)) ? cert_domain : cert_domain + ".";
            if (!isAscii(cert_domain2)) {
                return false;
            }
            String cert_domain3 = cert_domain2.toLowerCase(Locale.US);
            // A pattern without the wildcard marker must equal the host exactly.
            if (!cert_domain3.contains(HexDecryptUtils.decrypt(new byte[]{}, 209))) {
                return hostnamename.equals(cert_domain3);
            }
            // Only a single leading wildcard label is accepted
            if (!cert_domain3.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 28)) || cert_domain3.indexOf(42, 1) != -1) {
                return false;
            }
            // A host shorter than the pattern cannot fill the wildcard position.
            if (hostnamename.length() < cert_domain3.length()) {
                return false;
            }
            if (HexDecryptUtils.decrypt(new byte[]{}, 133).equals(cert_domain3)) {
                return false;
            }
            // Skips the first two characters and the trailing dot and requires at least one '.'
            // (char 46) in what remains.
            if (this.strict && cert_domain3.substring(2, cert_domain3.length() - 1).indexOf(46) < 0) {
                return false;
            }
            // Dropping the first character leaves the suffix the host must end with.
            String cert_domain4 = cert_domain3.substring(1);
            if (!hostnamename.endsWith(cert_domain4)) {
                return false;
            }
            // The wildcard must not cover more than one label
            int prefix_length = hostnamename.length() - cert_domain4.length();
            // Searching for a dot only within the prefix ensures the wildcard covers exactly one
            // label: for a 16-character host and a 13-character suffix, the prefix length is 3 and
            // indices 0 to 2 must contain no dot.
            if (prefix_length <= 0 || hostnamename.lastIndexOf(46, prefix_length - 1) == -1) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Any character at or below space, which covers control characters and space itself, or at 127
     * and above fails the check, as does null.
     */
    public static boolean isAscii(String hostnamename) {
        if (hostnamename == null) {
            return false;
        }
        for (char charAt : hostnamename.toCharArray()) {
            if (charAt <= ' ' || charAt >= 127) {
                return false;
            }
        }
        return true;
    }
}
