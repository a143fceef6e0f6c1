package com.novell.appliance;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPAddress implements Serializable , interfaceTAPExportSetting,
CommandStrings
{
	////////////////////////////////////////
	//
	//			Instance Data
	//
	////////////////////////////////////////
	private	InetAddress m_iaHost;
	private InetAddress m_iaMask;
	private	byte		m_fFlags;
	private	static final byte IPADDRESS_FLAG_PRIMARY	= 0x01;
	////////////////////////////////////////
	//
	//			Public IPAddress Methods
	//
	////////////////////////////////////////

	// Construction
	public IPAddress( InetAddress iaHost, InetAddress iaMask, boolean bPrimary )
	throws InvalidMaskException
	{
		// Only the mask is validated. A null or malformed mask throws, while a null host is
		// accepted.
		if( !isValidMask( iaMask ) )
		{
			throw new InvalidMaskException();
		} // end if
		m_iaHost	= iaHost;
		m_iaMask	= iaMask;
		m_fFlags	= (bPrimary ? IPADDRESS_FLAG_PRIMARY : 0x00);
	} // end constructor
	public IPAddress( InetAddress iaHost, InetAddress iaMask )
	throws InvalidMaskException
	{
		if( !isValidMask( iaMask ) )
		{
			throw new InvalidMaskException();
		} // end if
		m_iaHost	= iaHost;
		m_iaMask	= iaMask;
		m_fFlags	= 0;
	} // end constructor

	public void setPrimary( boolean bPrimary )
	{
		if( bPrimary )
		{
			m_fFlags |= IPADDRESS_FLAG_PRIMARY;
		} // end if
		else
		{
			// Clears only the primary bit and leaves any other flag bits as they were.
			byte	fClear	= (byte) ~IPADDRESS_FLAG_PRIMARY;
			m_fFlags &= fClear;
		} // end else
	} // end setPrimary()

	public boolean isPrimary()
	{
		if( (IPADDRESS_FLAG_PRIMARY & m_fFlags)
		== IPADDRESS_FLAG_PRIMARY )
		{
			return true;
		} // end if
		else
		{
			return false;
		} // end else
	} // end isPrimary()

	public boolean equals( InetAddress iaHost )
	{
		// This overload compares the host address only. Two null hosts are equal.
		if( iaHost == null
		&&	m_iaHost == null )
		{
			return true;
		} // end if
		else if( m_iaHost != null )
		{
			return m_iaHost.equals( iaHost );
		} // end else if

		return false;
	} // end equals()

	public boolean equals( InetAddress iaHost, InetAddress iaMask )
	throws InvalidMaskException
	{
		if( !isValidMask( iaMask ) )
		{
			throw new InvalidMaskException();
		} // end if

		if( (!equals( iaHost )) )
		{
			return false;
		} // end if
		if( iaMask == null
		&&	 m_iaMask == null )
		{
			return true;
		} // end if
		else if( m_iaMask != null )
		{
			return m_iaMask.equals( iaMask );
		} // end else if

		return false;
	} // end equals()

	public	byte[]	getAddress()
	{
		return	( m_iaHost != null ? m_iaHost.getAddress() : null );
	} // end getAddress()

	public	InetAddress	getHost()
	{
		return m_iaHost;
	} // end getHost()

	public	InetAddress	getMask()
	{
		return m_iaMask;
	} // end getMask()

	public	String	getHostAddress()
	{
		return ( m_iaHost != null ? m_iaHost.getHostAddress() : null );
	} // end getHostAddress()

	public	String	getMaskAddress()
	{
		return ( m_iaMask != null ? m_iaMask.getHostAddress() : null );
	} // end getMaskAddress()

	/**
	 * Find the base subnet associated with the host address and mask.
	 * Returns null if one of the arguments is null or if there is a problem.
	 */
	public InetAddress findSubnetBase( )
	{
		try
		{
			return findSubnetBase( m_iaHost, m_iaMask );
		} // end try
		catch( InvalidMaskException e )
		{
			return null;
		} // end catch
	} // end findSubnetBase()

	/**
	 * Find the default gateway for this IP address.
	 * The gateway address will be the base address of the network containing this address.
	 * Returns null in case of errors.
	 */
	public InetAddress findNetworkBase( )
	{
		return findNetworkBase( m_iaHost );
	} // end findNetworkBase()

	public boolean onSameSubnet( IPGateway ipg )
	{
		try
		{
			if( ipg == null )
			{
				return false;
			} // end if
			InetAddress	iaNextHop	= ipg.getNextHop();
			InetAddress	iaBase		= findSubnetBase( m_iaHost, m_iaMask );
			return partOfSubnet( iaBase, m_iaMask, iaNextHop );
		} // end try
		catch( InvalidMaskException e )
		{
			return false;
		} // end catch
	} // end onSameSubnet()

	public boolean onSameSubnet( IPAddress ipa )
	{
		try
		{
			if( ipa == null )
			{
				return false;
			} // end if
			InetAddress	iaAddress	= ipa.getHost();
			InetAddress	iaMask		= ipa.getMask();
			InetAddress	iaBase		= findSubnetBase( m_iaHost, m_iaMask );
			// Addresses count as the same subnet only when the masks are equal, even if one range
			// contains the other.
			if( !iaMask.equals( m_iaMask ) )
			{
				return false;
			} // end if
			return partOfSubnet( iaBase, iaMask, iaAddress );
		} // end try
		catch( InvalidMaskException e )
		{
			return false;
		} // end catch
	} // end onSameSubnet()

	public boolean overlaps( IPAddress ipa )
	{
		try
		{
			if( ipa == null )
			{
				return false;
			} // end if
			InetAddress	iaHost		= ipa.getHost();
			InetAddress	iaMask		= ipa.getMask();
			InetAddress	iaBase		= findSubnetBase( iaHost, iaMask );
			InetAddress	m_iaBase		= findSubnetBase( m_iaHost, m_iaMask );
			// Each range is tested for the other's host, so one subnet containing the other counts
			// as an overlap in either direction.
			return partOfSubnet( m_iaBase, m_iaMask, iaHost )
			|| partOfSubnet( iaBase, iaMask, m_iaHost );
		} // end try
		catch( InvalidMaskException e )
		{
			return false;
		} // end catch
	} // end overlaps()
	////////////////////////////////////////
	//
	//			Static IPAddress Methods
	//
	////////////////////////////////////////

	/**
	 * Find the subnet base for an IP address based on an IP mask.
	 * Return base address (x.y.z.0) of subnet.
	 * @param iaAddress IP address
	 * @param iaMask Subnet mask
	 * @return Subnet base (x.y.z.0) address for IP address and mask.
	 */
	public static InetAddress findSubnetBase( InetAddress iaAddress,
	InetAddress iaMask )
	throws InvalidMaskException
	{
		if( iaAddress == null
		||	iaMask == null )
		{
			return null;
		} // end if
		if( !isValidMask( iaMask ) )
		{
			throw new InvalidMaskException();
		} // end if

		String sBase = new String( "" );
		byte[]	baseAddress	= iaAddress.getAddress();
		byte[]	mask	= iaMask.getAddress();
		InetAddress iaBase = null;
		int iMax = baseAddress.length;
		// Mixed address families, such as an IPv6 address with an IPv4 mask, yield null rather
		// than an exception.
		if( iMax != mask.length )
		{
			return null;
		} // end if
		for( int iCur = 0; iCur < iMax; iCur++ )
		{
			baseAddress[iCur] &= mask[iCur];
		} // end for
		for( int iCur = 0; iCur < iMax; iCur++ )
		{
			if( iCur > 0 )
			{
				sBase = sBase.concat( "." );
			} // end if
			Byte bTemp = new Byte( baseAddress[iCur] );

			int iTemp = bTemp.intValue( );
			// Converts the signed byte to 0..255 so the dotted string is valid. For example, -64
			// becomes 192.
			if( iTemp < 0 )
			{
				iTemp += 256;
			} // end if
			sBase = sBase.concat( Integer.toString( iTemp ) );
		}
		try
		{
			// The string is a numeric literal, so no name lookup is needed to resolve it.
			return InetAddress.getByName( sBase );
		}
		catch(UnknownHostException e)
		{
		} // end catch

		return null;
	}

	/**
	 * Determine if an IP address is part of a specific subnet.
	 * @param iaBase	IP address network address of the subnet
	 * @param iaMask	Subnet mask
	 * @param iaAddress	IP address
	 * @return Returns true if the IP address is part of subnet.
	 */
	public static boolean partOfSubnet( InetAddress iaBase, InetAddress iaMask,
	InetAddress iaAddress )
	throws InvalidMaskException
	{
		if( iaBase == null
		||	iaMask == null
		||	iaAddress == null )
		{
			return false;
		} // end if
		if( !isValidMask( iaMask ) )
		{
			throw new InvalidMaskException();
		} // end if

		byte[]	bybaseAddress	= iaBase.getAddress();
		byte[]	byMask	= iaMask.getAddress();
		byte[]	byAddress	= iaAddress.getAddress();
		int iMax = byAddress.length;
		if( iMax != byMask.length )
		{
			return false;
		} // end if
		for( int iCur = 0; iCur < iMax; iCur++ )
		{
			// The address bytes and mask bytes are both sign-extended, so their AND equals the
			// sign extension of the masked byte. This lets it compare directly with the signed
			// base byte. The base must already have its host bits cleared, as findSubnetBase
			// returns it.
			if( (byAddress[iCur] & byMask[iCur]) != bybaseAddress[iCur] )
			{
				return false;
			} // end if
		} // end for
		return true;
	} // end partOfSubnet()

	/**
	 * Determine if an IP address is the first address for a specific subnet.
	 * @param iaAddress IP address
	 * @param iaMask Subnet mask
	 * @return Returns true if the IP address is the base address of the subnet.
	 * This indicates that the address is reserved.
	 */
	public static boolean isFirstAddress( InetAddress iaAddress, InetAddress iaMask )
	throws InvalidMaskException
	{
		if( iaAddress == null
		||	iaMask == null )
		{
			return false;
		} // end if
		if( !isValidMask( iaMask ) )
		{
			throw new InvalidMaskException();
		} // end if

		// Bitwise AND address with the subnet mask to get
		// base address.
		return iaAddress.equals( findSubnetBase( iaAddress, iaMask ) );
	} // end isFirstAddress()

	/**
	 * Indicate that an IP address is the last in a subnet.
	 * @param iaAddress	IP address
	 * @param iaMask Subnet mask
	 * @return Returns true if the address is the last address in the
	 * subnet and is reserved.
	 */
	public static boolean isLastAddress( InetAddress iaAddress, InetAddress iaMask )
	throws InvalidMaskException
	{
		if( iaAddress == null
		||	iaMask == null )
		{
			return false;
		} // end if
		if( !isValidMask( iaMask ) )
		{
			throw new InvalidMaskException();
		} // end if

		// Bitwise AND address with the subnet mask to get
		// base address.
		byte[]	rgbHost		= findSubnetBase( iaAddress, iaMask ).getAddress();
		byte[]	rgbAddress	= iaAddress.getAddress();
		byte[]	rgbMask		= iaMask.getAddress();
		byte[]	rgbBroadcastAddress	= new byte[4];
		for( int ib = 0; ib < 4; ib++ )
		{
			rgbBroadcastAddress[ib] = (byte) (rgbHost[ib] | (~rgbMask[ib]));
			if( rgbBroadcastAddress[ib] != rgbAddress[ib] )
			{
				return false;
			} // end if
		} // end for

		return true;
	} // end isLastAddress()

	/**
	 * Check to see if an IP mask is valid for an IP address.
	 * Some fields in host bits must be 0.
	 * 11111111.11111111.11111111.1xxxxxx xxxxxx00 (IPv4)
	 * @param mask Subnet mask
	 * @return Returns true if the mask is in the form of a valid subnet mask.
	 * Some bits must be set and some must not be set depending on the type
	 * indicated by the first octet of the address.
	 * Does not check for valid IP class address.
	 */
	public static boolean isValidMask( InetAddress mask )
	{
		if( mask == null )
		{
			return false;
		} // end if
		byte[]	rgbMask	= mask.getAddress();
		if( (rgbMask[0] & 0x80) == 0 )
		{
			return false;
		} // end if
		if( (rgbMask[3] & 0x03) != 0 )
		{
			return false;
		} // end if

		// The byte checks above do not ensure contiguity. The gateway check rejects masks such as
		// 255.0.255.0.
		return isValidGatewayMask( mask );
	} // end isValidMask()

	/**
	 * Check to see if an IP mask is a valid gateway mask.
	 * @param mask Gateway mask
	 * @return Returns true if the mask is in the form of a valid gateway mask.
	 * Valid gateway masks have bits set beginning at msb for some number of bits
	 * and then some other bits cleared for some remaining number of bits.
	 */
	public static boolean isValidGatewayMask( InetAddress mask )
	{
		if( mask == null )
		{
			return false;
		} // end if

		byte[]	rgbMask	= mask.getAddress();
		boolean bSet	= true;
		for( int ib = 0; ib < rgbMask.length; ib++ )
		{
			int iBit	= 7;
			if( bSet )
			{
				// All previous bytes had bits set.
				// Start checking bits at msb of current byte.
				// Look for cleared bits.
				for( iBit = 7; iBit >= 0; iBit-- )
				{
					if( ((rgbMask[ib] >> iBit) & 0x01) != 1 )
					{
						// found first cleared bit.
						bSet	= false;
						break;
					} // end if
				} // end for
			} // end if
			if( !bSet )
			{
				// all bits in current byte must be clear
				// This is true if first bit set was already cleared
				// From above code.
				// Or, it is set at the top of this code.
				// Must now check to see if any of the remaining bytes
				// have bits set.
				// If any bit is set, then it is not a valid gateway mask.
				// Continue bit checking from above.
				for( ; iBit >= 0; iBit-- )
				{
					if( ((rgbMask[ib] >> iBit) & 0x01) == 1 )
					{
						// found set bit.
						return false;
					} // end if
				} // end for
			} // end if
		} // end for
		return true;
	} // end isValidGatewayMask()

	/**
	 * Get number of bits set in the mask.
	 * Assumes a valid mask.
	 */
	public int sizeMask() {
		return sizeMask( m_iaMask );
	}

	/**
	 * Get number of bits set in the mask.
	 * Assumes a valid mask.
	 */
	public static int sizeMask( InetAddress mask ) {
		// A non-contiguous mask counts as 0 bits.
		if( !isValidGatewayMask( mask ) ) {
			return 0;
		}

		byte[]	rgbMask	= mask.getAddress();
		int cBit = 0;
		boolean bSet = true;
		for( int ib = 0; ib < rgbMask.length; ++ib ) {
			byte bCur = rgbMask[ib];
			while( bCur != 0 ) {
				++cBit;
				bCur &= (bCur - 1);
			}
		}
		return cBit;
	}

	/**
	 * Check to see if an IP address is valid.
	 * First and last address are not valid.
	 * @param iaAddress IP address
	 * @param iaMask Subnet mask
	 * @return Returns true if the IP address is a valid host address.
	 */
	public static boolean isValid( InetAddress iaAddress, InetAddress iaMask )
	{
		if( iaAddress == null
		||	iaMask == null
		||	!isValidMask( iaMask ) )
		{
			return false;
		} // end if
		try {
			if( isFirstAddress( iaAddress, iaMask ) )
			{
				return false;
			} // end if

			if( isLastAddress( iaAddress, iaMask ) )
			{
				return false;
			} // end if
		} // End try.
		catch(InvalidMaskException e) {
			return false;
		}
		return true;
	} // end isValid()

	////////////////////////////////////////
	//
	//			Subnet Class Methods
	//
	////////////////////////////////////////

	/**
	 * Find the default gateway for an IP address.
	 * The gateway address will be the base address of the network containing this address.
	 * Returns null in case of errors.
	 */
	public static InetAddress findNetworkBase( InetAddress iaAddress )
	{
		if( iaAddress == null )
		{
			return null;
		} // end if

		InetAddress	maskClass;
		try
		{
			// A null class mask makes findSubnetBase return null rather than throw.
			maskClass = getSubnetClassMask( iaAddress );
		}
		catch (Exception e)
		{
			return null;
		} // end if

		try
		{
			return findSubnetBase( iaAddress, maskClass );
		} // end try
		catch( InvalidMaskException e )
		{
			return null;
		} // end catch
	} // end findNetworkBase()
	/**
	 * Get A, B, C, or other class of subnet.
	 * C, D, and E classes are not validated.
	 * @return ' ' if not a valid IP address.
	 */
	public char getSubnetClass( )
	{
		return getSubnetClass( m_iaHost );
	} // end getSubnetClass()

	/**
	 * Get A, B, C, or other class of subnet.
	 * C, D, and E classes are not validated.
	 * @return ' ' if not a valid IP address.
	 */
	public static char getSubnetClass( InetAddress address )
	{
		if( address == null )
		{
			return ' ';
		} // end if
		byte[]	rgbAddress	= address.getAddress();
		// First-octet ranges: A is 0-127, B is 128-191, C is 192-223, D is 224-239, and E is
		// 240-255. Every non-null address falls into one of these, so ' ' is returned only for
		// null.
		if( (rgbAddress[0] & 0x80) == 0 )
		{
			return 'A';
		} // end if
		else if( (rgbAddress[0] & 0xC0) == 0x80 )
		{
			// 10000000
			// 10xxxxxx
			return 'B';
		} // end else if
		else if( (rgbAddress[0] & 0xE0) == 0xC0 )
		{
			// 11000000
			// 110xxxxx
			return 'C';
		} // end else if
		else if( (rgbAddress[0] & 0xF0) == 0xE0 )
		{
			// 11100000
			// 1110xxxx
			return 'D';
		} // end else if
		else if( (rgbAddress[0] & 0xF0) == 0xF0 )
		{
			// 11110000
			// 1111xxxx
			return 'E';
		} // end else if
		return ' ';
	} // end getSubnetClass()

	/**
	 * Return the default mask associated with a subnet class address.
	 * Returns null if the address has no subnet class.
	 */
	public InetAddress getSubnetClassMask( )
	{
		return getSubnetClassMask( m_iaHost );
	} // end getSubnetClassMask()

	/**
	 * Return the default mask associated with a subnet class address.
	 * Returns null if the address has no subnet class.
	 */
	public static InetAddress getSubnetClassMask( InetAddress address )
	{
		InetAddress	maskClass	= null;
		try
		{
			switch( getSubnetClass( address ) )
			{
				case 'A' :
					maskClass = InetAddress.getByName( "255.0.0.0" );
				break;
				case 'B' :
					maskClass = InetAddress.getByName( "255.255.0.0" );
				break;
				case 'C' :
				case 'D' :
				case 'E' :
					// Classes D and E share the class C mask.
					maskClass = InetAddress.getByName( "255.255.255.0" );
				break;
			} // end switch
		} // end try
		catch( Exception e ){}

		return maskClass;
	} // end getSubnetClassMask()

	////////////////////////////////////////
	//
	//			More Public IPAddress Methods
	//
	////////////////////////////////////////

	/**
	 * Check to see if the instance variable IP address is valid.
	 * First, and last address are not valid.
	 *
	 * This uses the rule that the bits in the mask must be contiguous.
	 * Using this rule, checking only zero and all ones will be valid.
	 * But, checking for matching the default class mask may not
	 * always be valid since different sites may change the class mask
	 * when developing their subnet plan.
	 */
	public boolean isValid( )
	{
		return isValid( m_iaHost, m_iaMask );
	}

	/**
	 * Determine if an IP address is a valid host address for this subnet.
	 * @param iaAddress	IP address
	 * @return Returns true if the IP address is part of subnet and not reserved.
	 */
	public boolean isValidAddress( InetAddress iaAddress )
	{
		try
		{
			// Rejects addresses outside the subnet as well as its base and broadcast addresses.
			return partOfSubnet( findSubnetBase( m_iaHost, m_iaMask ), m_iaMask,
			iaAddress )
			&&  (!isFirstAddress( iaAddress ))
			&&  (!isLastAddress( iaAddress ));
		} // end try
		catch( InvalidMaskException e )
		{
			return false;
		} // end catch
	} // end isValidAddress()

	public	InetAddress getFirstValidAddress()
	{
		InetAddress	ia	= null;
		if( m_iaHost == null
		||	m_iaMask == null )
		{
			return null;
		} // end if

		// get subnet base.
		try {
			ia = findSubnetBase( m_iaHost, m_iaMask );
		} // end if
		catch( InvalidMaskException e ) {
			return null;
		} // end catch

		byte[]	rgbHost	= ia.getAddress();

		// Get first address - Base address + 1.
		ia = null;
		try
		{
			ia	= InetAddress.getByName(
			(new StringBuffer()).append( ((rgbHost[0] + 256) % 256) )
			.append( "." ).append( ((rgbHost[1] + 256) % 256) )
			.append( "." ).append( ((rgbHost[2] + 256) % 256) )
			.append( "." ).append( ((rgbHost[3] + 257) % 256) )
			.toString() );
		}
		catch (Exception e)
		{
		} // end catch

		return ia;
	} // end getFirstValidAddress()

	public	InetAddress getLastValidAddress()
	{
		InetAddress	ia	= null;
		if( m_iaHost == null
		||	m_iaMask == null )
		{
			return null;
		} // end if

		// Get last address - Max broadcast address - 1.
		byte[]	rgbHost		= m_iaHost.getAddress();
		byte[]	rgbMask		= m_iaMask.getAddress();

		for( int ib = 0; ib < 4; ib++ )
		{
			rgbHost[ib] |= (~rgbMask[ib]);
		} // end for

		ia = null;
		try
		{
			ia	= InetAddress.getByName(
			(new StringBuffer()).append( ((rgbHost[0] + 256) % 256) )
			.append( "." ).append( ((rgbHost[1] + 256) % 256) )
			.append( "." ).append( ((rgbHost[2] + 256) % 256) )
			.append( "." ).append( ((rgbHost[3] + 255) % 256) )
			.toString() );
		} // end try
		catch( Exception e )
		{
		} // end catch
		return ia;
	} // end getLastValidAddress()
	/**
	 * Determine if an IP address is the first address for this subnet.
	 * @param iaAddress IP address
	 * @return Returns true if the IP address is the base address of the subnet.
	 * This indicates that the address is reserved.
	 */
	public boolean isFirstAddress( InetAddress iaAddress )
	{
		try
		{
			return m_iaHost == null
			|| m_iaMask == null
			|| iaAddress == null
			? false
			: iaAddress.equals( findSubnetBase( m_iaHost, m_iaMask ) );
		} // end try
		catch( InvalidMaskException e )
		{
			return false;
		} // end catch
	} // end isFirstAddress()
	/**
	 * Indicate if the given IP address is the last address in the subnet.
	 */
	public boolean isLastAddress( InetAddress iaAddress )
	{
		// Get last host address.
		if( m_iaHost == null
		||	m_iaMask == null
		||	iaAddress == null )
		{
			return false;
		} // end if

		// Broadcast address - all host bits set.
		byte[]	rgbHost		= m_iaHost.getAddress();
		byte[]	rgbAddress	= iaAddress.getAddress();
		byte[]	rgbMask		= m_iaMask.getAddress();
		byte[]	rgbBroadcastAddress	= new byte[4];
		for( int ib = 0; ib < 4; ib++ )
		{
			// The host bits are all overwritten by the complemented mask, so the host address can
			// stand in for the subnet base here. Only the first four bytes are read, so the
			// addresses must be IPv4.
			rgbBroadcastAddress[ib] = (byte) (rgbHost[ib] | (~rgbMask[ib]));
			if( rgbBroadcastAddress[ib] != rgbAddress[ib] )
			{
				return false;
			} // end if
		} // end for

		return true;
	} // end isLastAddress()
	/**
	 * Count the leading set bits of each byte of the mask.
	 */
	public static int getMaskBitsSet( InetAddress mask )
	{
		if( mask == null )
		{
			return 0;
		} // end if

		byte[]	rgbMask	= mask.getAddress();
		int cBit	= 0;
		for( int ib = 0; ib < rgbMask.length; ib++ )
		{
			for( int iBit = 7; iBit >= 0; iBit-- )
			{
				if( ((rgbMask[ib] >> iBit) & 0x01) == 1 )
				{
					++cBit;
				} // end if
				else
				{
					break;
				} // end else
			} // end for
		} // end for
		return cBit;
	} // end getMaskBitsSet()

	/**
	 * Sort an array of IP addresses.
	 * Assume sorting in ascending order.
	 * @return Sorted array.
	 */
	public static IPAddress[] sortIPAddresses( IPAddress[] rgipa )
	{
		if( rgipa == null )
		{
			return null;
		} // end if
		int	m	= rgipa.length;
		if( m < 2 )
		{
			return rgipa;
		} // end if
		for( int i = 1; i < m; i++ )
		{
			for( int j = 0; j < i; j++ )
			{
				// The current element is inserted before the first earlier element whose host is
				// not smaller, shifting the rest right by one. The array is sorted ascending in
				// place and returned. Every element and its host must be non-null.
				if( rgipa[j].compareIPAddress( rgipa[i] ) <= 0 )
				{
					// Rotate values.
					IPAddress	ipa	= rgipa[i];
					System.arraycopy( rgipa, j, rgipa, j + 1, i - j );
					rgipa[j]	= ipa;
					break;
				} // end if
			} // end for
		} // end for
		return rgipa;
	} // end sortIPAddress();

	/**
	 * Compare two IPAddress objects.
	 * @return negative if supplied IPAddress < this IPAddress.
	 */
	public int compareIPAddress( IPAddress ipa )
	{
		if( this == ipa )
		{
			return 0;
		} // end if
		// The argument comes first, so the result is negative when the argument's host is lower
		// than this host.
		return compareInetAddresses( ipa.m_iaHost, m_iaHost );
	} // end compareIPAddress();

	/**
	 * Compare two inet addresses - InetAddress objects.
	 * Bytes are compared as unsigned values.
	 * @return negative if ia1 < ia2.
	 */
	public static int compareInetAddresses( InetAddress ia1, InetAddress ia2 )
	{
		byte[]	rgbia1	= ia1.getAddress();
		byte[]	rgbia2	= ia2.getAddress();
		for( int ib = 0; ib < 4; ib++ )
		{
			// Masking with 0xFF compares bytes as unsigned. Without it, 192 would read as -64 and
			// sort below 10. Only the first four bytes are compared.
			if( (rgbia1[ib] & 0xFF) < (rgbia2[ib] & 0xFF) )
			{
				return -1;
			} // end if
			else if( (rgbia1[ib] & 0xFF) > (rgbia2[ib] & 0xFF) )
			{
				return 1;
			} // end else if
		} // end for
		return 0;
	} // end compareInetAddresses()

	/**
	 * The host and mask are compared, but the primary flag is not. For example, two entries that
	 * differ only in the primary flag are equal.
	 */
	public boolean	equals( Object obj )
	{
		if( !(obj instanceof IPAddress) )
		{
			return false;
		} // end if
		IPAddress	ia	= (IPAddress) obj;

		// Host addresses
		if( (ia.m_iaHost != null
		&&   m_iaHost == null)
		|| (ia.m_iaHost == null
		&&  m_iaHost != null)
		|| (ia.m_iaHost != null
		&&  m_iaHost != null
		&&  !m_iaHost.equals( ia.m_iaHost )) )
		{
			return false;
		} // end if
		if( (ia.m_iaMask != null
		&&   m_iaMask == null)
		|| (ia.m_iaMask == null
		&&  m_iaMask != null)
		|| (ia.m_iaMask != null
		&&  m_iaMask != null
		&&  !m_iaMask.equals( ia.m_iaMask )) )
		{
			return false;
		} // end if
		return true;
	} // end equals()

	public int hashCode()
	{
		return ( m_iaHost != null ? m_iaHost.hashCode() : 0 ) * 31
		+ ( m_iaMask != null ? m_iaMask.hashCode() : 0 );
	} // end hashCode()

	public String toString()
	{
		// 192.168.1.1/255.255.255.0
		if( m_iaHost == null
		|| m_iaMask == null )
		{
			// Either part missing gives an empty string rather than a partial "host/" form.
			return "";
		} else
		return (new StringBuffer()).append( m_iaHost.getHostAddress() )
			.append( "/" ).append( m_iaMask.getHostAddress() )
			.toString();
	} // end toString();

	////////////////////////////////////////
	//
	//			interfaceTAPExportSetting
	//
	////////////////////////////////////////

	public String extract()
	{
		return  new StringBuffer("=").append( m_iaHost.getHostAddress() )
								.append( "," ).append( "mask" )
								.append( "=" ).append( m_iaMask.getHostAddress() ).toString();
	}
}
